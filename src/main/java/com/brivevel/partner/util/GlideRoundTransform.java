/*
 * A Glide transformation that first lets CenterCrop scale and crop the bitmap to the requested
 * size, then redraws the result with rounded corners. The corner radius is given in dp and
 * converted once to pixels in the constructor. The corners are drawn with a BitmapShader into a
 * bitmap of the same size, taken from Glide's pool when one is available.
 */
package com.brivevel.partner.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 圆角图片
 */
public class GlideRoundTransform extends CenterCrop {

    /**
     * The radius is held in pixels, one per instance.
     */
    private float radius = 1f;

    /**
     * With no radius given, the corners use 1 dp.
     */
    public GlideRoundTransform(Context context) {
        this(context, 1);
    }

    public GlideRoundTransform(Context context, int dp) {
        // DensityUtils.dp2px turns the dp value into pixels, and that value is used as both the x
        // and the y corner radius.
        radius = DensityUtils.dp2px(dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // CenterCrop sizes the bitmap to outWidth x outHeight first, so the corners are rounded on
        // the final size.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled ARGB_8888 bitmap of the same size is reused when there is one. If the pool has
        // none, a new one is created.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // With a CLAMP shader, the source pixels are painted one to one inside the rounded
        // rectangle that covers the whole bitmap.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getId() {
        // The id joins the class name with the pixel radius rounded to an int. For example, a
        // radius of 10.5 px gives the class name followed by "11".
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
