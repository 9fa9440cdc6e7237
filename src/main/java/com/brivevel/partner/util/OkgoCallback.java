/*
 * An abstract callback with hooks for before, success, failure by message, by code or by JSON, and
 * after. Only onSuccess must be implemented, and the other hooks do nothing by default.
 */
package com.brivevel.partner.util;

public abstract class OkgoCallback {
    public void before() {

    }

    public abstract void onSuccess(String jsonData, String msg);

    public void onFaild(String msg) {

    }

    public void after(){}

    public void onFaildCode(String code, String msg) {

    }

    public void onFaildJson(String jsonData) {

    }
}
