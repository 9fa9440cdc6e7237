// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only what this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    /**
     * 1 for an image type such as "image/png", 2 for "video/..."
     */
    public static int pictureToVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video") ? 2 : 1;
    }
}
