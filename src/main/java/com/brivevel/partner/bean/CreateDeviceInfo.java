/*
 * Has no getters; only the field names matter, since they become the JSON keys platform,
 * versionCode and versionName.
 */
package com.brivevel.partner.bean;

/**
 * 提供给 H5（getDeviceInfo）的设备信息，经 Gson 按字段名转成 JSON
 */
public class CreateDeviceInfo {
    private String platform;
    private String versionCode;
    private String versionName;

    public CreateDeviceInfo(String platform, String versionCode, String versionName) {
        this.platform = platform;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
