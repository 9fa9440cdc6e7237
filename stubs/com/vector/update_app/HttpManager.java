// Stand-in for update_app (com.vector.update_app): only what this app calls. The app supplies the transport.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /**
     * Downloads url; path and fileName are where the caller would like the file (the transport may
     * choose its own place and reports the real file in onResponse).
     */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onProgress(float progress, long totalSize);

        void onBefore();

        void onResponse(File file);

        void onError(String error);
    }
}
