// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the option chain; forResult plays the gallery/camera.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class PictureSelectionModel {
    private static final int SHOT_WIDTH = 640;
    private static final int SHOT_HEIGHT = 480;
    private static final Random RANDOM = new Random();
    /** How many pictures the user ticks in the gallery (0: the minimum); the gallery caps it at maxSelectNum. Tests alone may set it. */
    public static int picks = 0;

    private final Activity activity;
    private final boolean camera;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private int minSelectNum = 1;
    private boolean enableCrop;
    private int aspectX;
    private int aspectY;
    private int cropWidth = SHOT_WIDTH;
    private int cropHeight = SHOT_HEIGHT;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    // The stand-in has no picker screen: grid width, preview, camera cell and compression are not applied.
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        return this;
    }

    /**
     * The user shoots or picks: each picture is a PNG written to the cache dir (one solid colour per
     * shot, so a crop is the same colour at the crop size). The list reaches the activity's
     * onActivityResult(requestCode, RESULT_OK, data) on the main looper; read it with
     * PictureSelector.obtainMultipleResult(data). The gallery hands back picks (else minSelectNum) pictures, at most maxSelectNum.
     */
    public void forResult(final int requestCode) {
        // There is no picker screen, so the count is fixed: one for camera or SINGLE, else picks
        // (or minSelectNum when picks is 0) clamped to 1..maxSelectNum; e.g. picks 12 with max 9
        // gives 9, picks 0 with min 1 gives 1.
        int count = camera || selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, Math.min(picks > 0 ? picks : minSelectNum, maxSelectNum));
        ArrayList<LocalMedia> result = new ArrayList<>();
        File dir = new File(activity.getCacheDir(), "picture");
        dir.mkdirs();
        try {
            for (int i = 0; i < count; i++) {
                int color = RANDOM.nextInt(0x1000000);
                File file = new File(dir, (camera ? "CAMERA_" : "IMG_") + System.currentTimeMillis() + "_" + i + ".png");
                writePng(file, SHOT_WIDTH, SHOT_HEIGHT, color);
                LocalMedia media = new LocalMedia();
                media.setPath(file.getPath());
                if (enableCrop) {
                    int w = cropWidth;
                    int h = cropHeight;
                    if (aspectX > 0 && aspectY > 0) {
                        // The library crops the area the user drags; this stub writes a new solid
                        // PNG of the same colour, with one side shrunk to fit the aspect: 640x480
                        // at 1:1 gives 480x480, and at 16:9 gives 640x360.
                        if (w * aspectY > h * aspectX) {
                            w = h * aspectX / aspectY;
                        } else {
                            h = w * aspectY / aspectX;
                        }
                    }
                    File cut = new File(dir, "CUT_" + file.getName());
                    writePng(cut, w, h, color);
                    media.setCut(true);
                    media.setCutPath(cut.getPath());
                }
                result.add(media);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final Intent data = new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
        // PictureSelector opens its own activity and returns the list through
        // startActivityForResult; this stub calls the activity's onActivityResult by reflection,
        // which still runs the subclass override, and posts it so that a call made on the main
        // thread returns from forResult first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    method.setAccessible(true);
                    method.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * 8-bit RGB PNG of one colour.
     */
    private static void writePng(File file, int width, int height, int color) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0; y < height; y++) {
            int row = y * (1 + width * 3);
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (color >> 16);
                raw[row + 2 + x * 3] = (byte) (color >> 8);
                raw[row + 3 + x * 3] = (byte) color;
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(idat);
        deflater.write(raw);
        deflater.close();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        out.close();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
