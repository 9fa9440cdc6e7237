package com.brivevel.partner.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brivevel.partner.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compress {
    /**
     * 质量压缩方法
     */
    public static File compressImageToSD(String filePath, long size) {
        Log.i("压缩", "======开始压缩图片======");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap mBitmap = BitmapFactory.decodeFile(filePath);
        // A file the decoder cannot read (or a missing one) is handed back as it is, uncompressed.
        if (mBitmap == null) {
            return new File(filePath);
        }
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//100表示不压缩，把压缩后的数据存放到baos中
        int quality = 90;
        long kb = baos.toByteArray().length / 1024;
        // The size ratio picks the starting quality. For example, 600 KB with size 100 gives
        // ratio=6, so it starts at 20.
        long ratio = kb / size;
        if (ratio > 5) {
            quality = 20;
        } else if (ratio > 4) {
            quality = 25;
        } else if (ratio > 3) {
            quality = 30;
        } else if (ratio > 2) {
            quality = 50;
        }
        // Quality drops by 10 each pass and stops once it reaches 0 or below, so the result can
        // still exceed size.
        while (kb > size && quality > 0) {
            baos.reset();//重置baos即清空baos
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            Log.i("压缩", "=压缩到原来=" + quality + "%");
            quality -= 10;
            kb = baos.toByteArray().length / 1024;
        }
        Log.i("压缩", "===图片压缩结束===");

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //创建一个文件夹
        File documentFilePath = new File(App.context.getExternalFilesDir(null), "temp");
        if (!documentFilePath.exists()) {
            if (documentFilePath.mkdir()) {//创建成功返回true
                Log.d("", documentFilePath.getName() + "目录创建成功");
            }
        }
        //创建一个文件
        long time = System.currentTimeMillis();
        // The name is the current millisecond, so two calls in the same millisecond write the same
        // file.
        String jpgName = time + ".jpg";
        File file = new File(documentFilePath, jpgName);
        //保存压缩图片
        try (FileOutputStream out = new FileOutputStream(file)) {
            Log.i("压缩", "==压缩后的图片保存到SD==");
            int len = 0;
            int available = isBm.available();
            byte[] buffer = new byte[isBm.available()];
            while ((len = isBm.read(buffer, 0, available)) != -1) {
                Log.i("压缩", "==" + len);
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            isBm.close();
            Log.i("压缩", "==保存到SD成功==");
        } catch (IOException e) {
            e.printStackTrace();
            // The compressed copy could not be written; the original picture is handed back.
            return new File(filePath);
        }
        return file;
    }
}
