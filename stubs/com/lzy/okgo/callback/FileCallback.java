// Stand-in for OkGo 2.x (com.lzy.okgo): only what this app calls; built on OkHttp 3.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;

/**
 * 把响应体写入文件。默认目录为外部存储下的 download，默认文件名取 url 的最后一段；
 * 下载进度约每 200ms 在主线程回调一次，结束时再回调一次。
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir != null ? destFileDir
                : Environment.getExternalStorageDirectory().getPath() + File.separator + "download";
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        // The name comes only from the last URL path segment, or else a time-stamped name; OkGo's
        // FileCallback first takes it from the Content-Disposition header.
        if (destFileName == null || destFileName.isEmpty()) {
            List<String> segments = response.request().url().pathSegments();
            destFileName = segments.get(segments.size() - 1);
            if (destFileName.isEmpty()) destFileName = "download_" + System.currentTimeMillis();
        }
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        Handler delivery = new Handler(Looper.getMainLooper());
        long total = response.body().contentLength();
        long current = 0, lastSize = 0, lastTime = SystemClock.elapsedRealtime();
        byte[] buffer = new byte[8192];
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= 200) {
                    postProgress(delivery, current, total, (current - lastSize) * 1000 / (now - lastTime));
                    lastTime = now;
                    lastSize = current;
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        postProgress(delivery, current, total == -1 ? current : total, 0);
        return file;
    }

    private void postProgress(Handler delivery, final long current, final long total, final long speed) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, total > 0 ? current * 1f / total : 0f, speed);
            }
        });
    }
}
