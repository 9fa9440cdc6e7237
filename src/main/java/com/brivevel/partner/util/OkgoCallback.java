package com.brivevel.partner.util;

/**
 * Request callback hooks. Only onSuccess must be implemented. The other hooks do nothing unless
 * overridden.
 */
public abstract class OkgoCallback {
    public void before() {

    }

    public abstract void onSuccess(String actionfule, String s);

    public void onFaild(String actionfule) {

    }

    public void after(){}

    public void onFaildCode(String actionfule, String code) {

    }

    public void onFaildJson(String actionfule) {

    }
}
