/*
 * Process-wide holder for picture-picker settings: the maximum count, the crop flag and aspect
 * ratio, and a category with its remaining count. Each setter returns this for chaining. Because
 * one instance is shared, a value set by one screen stays until another screen overwrites it.
 */
package com.brivevel.partner.widget.pictureselector;

import com.brivevel.partner.bean.CategorySelectBean;

/**
 * 图库参数：最多张数、是否裁剪及比例、图库分类与本次可选张数。The callers set these before opening
 * PictureSelector themselves.
 */
public class PictureSelectorHelper {
    private static PictureSelectorHelper instance;
    /**
     * Defaults to 9. cropWay stays false and both ratios stay 0 until they are set.
     */
    private int maxSelectNum = 9;
    private boolean cropWay;
    private int aspectRatioX;
    private int aspectRatioY;
    private CategorySelectBean category;
    private int categorySelectNum;

    public static PictureSelectorHelper getInstance() {
        if (instance == null) {
            instance = new PictureSelectorHelper();
        }
        return instance;
    }

    public PictureSelectorHelper setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectorHelper setCropWay(boolean cropWay) {
        this.cropWay = cropWay;
        return this;
    }

    public PictureSelectorHelper setWithAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    /**
     * @param selectNum 本次还可选的张数
     */
    public PictureSelectorHelper setCategory(CategorySelectBean category, int selectNum) {
        // Both values are replaced together. selectNum is stored as passed and is not checked
        // against maxSelectNum.
        this.category = category;
        this.categorySelectNum = selectNum;
        return this;
    }
}
