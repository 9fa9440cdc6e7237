// Stand-in for update_app (com.vector.update_app): the check/offer/download driver UpdateAppUtil uses.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

public class UpdateAppManager {
    private final Activity activity;
    private final String updateUrl;
    private final HttpManager httpManager;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        updateUrl = builder.updateUrl;
        httpManager = builder.httpManager;
    }

    /**
     * GETs the update URL; the callback parses the answer and is told whether a newer version
     * exists.
     */
    public void checkNewApp(final UpdateCallback callback) {
        httpManager.asyncGet(updateUrl, new HashMap<String, String>(), new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                updateApp = callback.parseJson(result);
                if (updateApp == null) {
                    callback.noNewApp("版本信息获取失败");
                } else if (updateApp.isUpdate()) {
                    callback.hasNewApp(updateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp(null);
                }
            }

            @Override
            public void onError(String error) {
                callback.noNewApp(error);
            }
        });
    }

    /**
     * Offers the version found by checkNewApp; "立即更新" downloads and installs it.
     */
    public void showDialog() {
        // A plain AlertDialog here; the library shows its own update dialog fragment instead.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 v" + updateApp.getNewVersion())
                .setMessage(updateApp.getUpdateLog())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    public void download() {
        String url = updateApp.getApkFileUrl();
        // Progress shows in a dialog that cannot be cancelled; the library downloads through its
        // own service and shows progress in a notification.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        httpManager.download(url, activity.getCacheDir().getPath(), url.substring(url.lastIndexOf('/') + 1),
                new HttpManager.FileCallback() {
                    @Override
                    public void onBefore() {
                        progressDialog.show();
                    }

                    @Override
                    public void onProgress(float progress, long totalSize) {
                        progressDialog.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onResponse(File file) {
                        progressDialog.dismiss();
                        // Hands the package to the system installer.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The raw file Uri goes straight to the installer here; the library's
                        // install helper hands out a FileProvider content Uri on Android 7 and
                        // later.
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onError(String error) {
                        progressDialog.dismiss();
                        Toast.makeText(activity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
