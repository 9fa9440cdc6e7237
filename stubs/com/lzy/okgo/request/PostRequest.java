// Stand-in for OkGo 2.x (com.lzy.okgo): only what this app calls; built on OkHttp 3.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** POST：参数作为表单请求体 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) body.add(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url).post(body.build());
    }
}
