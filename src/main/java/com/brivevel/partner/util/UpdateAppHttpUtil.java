/*
 * Adapts OkGo to the update library's HttpManager interface, so the updater can send its check
 * requests and download the package file through OkGo. Each method starts an asynchronous request
 * and relays the outcome to the callback it was given. GET and POST hand back the response body or
 * the exception message; the download also reports its start, its progress and the saved File.
 */
package com.brivevel.partner.util;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Package-private, so only classes in this package can create it and hand it to the updater.
 */
class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // The params map goes onto the request unchanged, and both success and failure arrive
        // later on OkGo's callback, not as a return value.
        OkGo.get(url)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        callBack.onResponse(body);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the exception's message is passed on, and getMessage() may be null,
                        // so the callback can receive null.
                        callBack.onError(e.getMessage());
                    }
                });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        OkGo.post(url)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        callBack.onResponse(body);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callBack.onError(e.getMessage());
                    }
                });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // The download request carries no params; the file goes to the caller's folder and name.
        OkGo.get(url)
                .execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // super.onBefore runs OkGo's own setup before the updater hears the
                        // download has started.
                        super.onBefore(request);
                        callback.onBefore();
                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        callback.onResponse(file);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError is called first so OkGo's FileCallback still does its own
                        // error handling.
                        super.onError(call, response, e);
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // progress is the fraction OkGo reports; for example, 5 of 20 MB gives
                        // 0.25, sent along with the 20 MB total.
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        //下载进度提示
                        callback.onProgress(progress, totalSize);
                    }
                });

    }

}
