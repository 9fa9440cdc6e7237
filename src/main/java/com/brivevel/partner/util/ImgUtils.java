/*
 * Saves the image at a URL as a JPEG in the device's DCIM/Camera folder and tells the media
 * scanner about the new file. On API 23 and above, SaveLoadingImage first checks the storage
 * permissions and asks for them through EasyPermissions if they are missing. The download and save
 * run on a new thread, and saveImage gives that thread a Looper so the result toasts can be shown
 * from it.
 */
package com.brivevel.partner.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

public class ImgUtils {
    private static final String TAG = "321321321";

    /**
     * This request code goes to EasyPermissions, so it is the code the Activity's permission
     * result carries.
     */
    private static final int REQUEST_CODE_SAVE_IMG = 10;

    /**
     * When permissions are missing on API 23 and above, context is cast to Activity, so it must be
     * one. In that case this call asks for the permissions and returns without saving.
     */
    public static void SaveLoadingImage(final Context context, final String url)  {
        // 对读写SD卡的权限进行处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            // 这里说明已经有权限了
            if (EasyPermissions.hasPermissions(context, permissions)) {
                // Saving runs on a new thread, so fetching the bitmap and writing the file stay
                // off the calling thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveImage(context, url);
                    }
                }).start();
            } else {
                // context 上下文 rationale申请权限理由PS：如果用户上次拒绝了授权，会将您的理由显示给用户 requestCode请求码
                // 动态申请权限
                EasyPermissions.requestPermissions((Activity) context, "保存图片需要读取sd卡的权限", REQUEST_CODE_SAVE_IMG, permissions);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImage(context, url);
                }
            }).start();
        }
    }

    private static void saveImage(Context context, String url) {
        // A Looper is prepared on this worker thread so that the Toasts in saveImageToGallery can
        // be created here. It quits once a short toast has been shown and hidden, so the thread
        // ends.
        Looper.prepare();
        // PhotoUtils.getBitmap runs on this worker thread. A null result only logs and returns,
        // without a toast.
        saveImageToGallery(PhotoUtils.getBitmap(url), context);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Looper.myLooper().quitSafely();
            }
        }, 3000);
        Looper.loop();
    }

    /**
     * A null bitmap is logged and then ignored, with no file written and no toast shown.
     */
    public static void saveImageToGallery(Bitmap bitmap, Context context) {
        //首先保存图片
        if (bitmap == null) {
            Log.e(TAG, "bitmap---为空");
            return;
        }
        //设置默认存储路径
        String filePath = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

        // The file is named after the current time in milliseconds, so two saves in the same
        // millisecond get the same name and the second one overwrites the first.
        String filename = System.currentTimeMillis() + ".jpg";

        File file = new File(filePath, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The JPEG quality is 60 on the 0 to 100 scale, and compress returns whether the write
            // worked.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            //通知系统相册刷新
            Uri uri = Uri.fromFile(file);
            // The scan broadcast makes the gallery index the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Log.e(TAG, "bitmap---为空" + isSuccess);
            if (isSuccess) {
                Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            // An IOException, such as the Camera folder being missing, shows a toast instead of
            // the success or failure toast.
            Toast.makeText(context, "保存图片找不到文件夹", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
