package com.brivevel.partner.bean;

/**
 * 设备唯一标识，作为 getDeviceInfo 的 device 节点
 */
public class Device {
    private String deviceId;

    public Device(String deviceId) {
        this.deviceId = deviceId;
    }
}
