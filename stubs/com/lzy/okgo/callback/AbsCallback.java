// Stand-in for OkGo 2.x (com.lzy.okgo): only what this app calls; built on OkHttp 3.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** 请求发出前，在调用线程上执行 */
    public void onBefore(BaseRequest request) {
    }

    /** 在网络线程上把响应转换成结果 */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    /** 成功或失败之后都会执行 */
    public void onAfter(T t, Exception e) {
    }

    /** progress 为 0~1 的比例，networkSpeed 为字节/秒 */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
