// Stand-in for OkGo 2.x (com.lzy.okgo): only what this app calls; built on OkHttp 3.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
