/*
 * A shared singleton opens PictureSelector for the camera or a single gallery pick, using the crop
 * settings in its fields. bindForResult reads the first returned media and hands its file to the
 * stored listener. init or initParm must run before takePhoto or selectPhoto, since both read the
 * activity and crop fields. Each init call replaces the activity and listener for every caller of
 * the instance.
 */
package com.brivevel.partner.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 拍照/相册选图（可裁剪）。The activity's onActivityResult must pass everything to bindForResult,
 * which reports the picture (the cropped one when cropping) to the listener set by init/initParm.
 */
public class PhotoUtils {
    /**
     * Request codes that let bindForResult recognise the results it started; any other code is
     * ignored.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x201;
    private static final int REQUEST_SELECT_PHOTO = 0x202;

    private static PhotoUtils instance;
    private Activity activity;
    private boolean crop;
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;
    private OnSelectListener listener;

    public static PhotoUtils getInstance() {
        if (instance == null) {
            instance = new PhotoUtils();
        }
        return instance;
    }

    /**
     * 裁剪时为1:1，输出400x400
     */
    public void init(Activity activity, boolean crop, OnSelectListener listener) {
        initParm(activity, 1, 1, 400, 400, listener);
        // initParm forces crop to true, so crop is assigned afterwards for init's own argument to
        // take effect.
        this.crop = crop;
    }

    /**
     * 裁剪比例 aspectX:aspectY，输出不超过 outputX x outputY
     */
    public void initParm(Activity activity, int aspectX, int aspectY, int outputX, int outputY, OnSelectListener listener) {
        this.activity = activity;
        this.crop = true;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        this.listener = listener;
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        open(PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()), REQUEST_TAKE_PHOTO);
    }

    /**
     * 相册选一张
     */
    public void selectPhoto() {
        open(PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE).maxSelectNum(1), REQUEST_SELECT_PHOTO);
    }

    private void open(PictureSelectionModel model, int requestCode) {
        // The same ratio and output size go with every request, whether it opens the camera or the
        // gallery.
        model.enableCrop(crop).withAspectRatio(aspectX, aspectY).cropWH(outputX, outputY).forResult(requestCode);
    }

    public void bindForResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and unrelated request codes return before the listener is touched.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_SELECT_PHOTO)) {
            return;
        }
        List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
        if (medias.isEmpty()) {
            return;
        }
        LocalMedia media = medias.get(0);
        // Uses the cropped file when the media was cut, otherwise the original path.
        File file = new File(media.isCut() ? media.getCutPath() : media.getPath());
        listener.onFinish(file, Uri.fromFile(file));
    }

    /**
     * 读取图片：网络地址（需在子线程调用）或本地路径；失败返回null
     */
    public static Bitmap getBitmap(String path) {
        // Any path not starting with http is decoded as a local file; https also counts as a
        // network address.
        if (!path.startsWith("http")) {
            return BitmapFactory.decodeFile(path);
        }
        // try-with-resources closes the stream whether decoding succeeds or fails.
        try (InputStream in = new URL(path).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface OnSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }
}
