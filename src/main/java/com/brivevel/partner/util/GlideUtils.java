/*
 * Static helpers that load a URL into an ImageView with Glide. Some add rounded corners through
 * GlideRoundTransform together with one shared failure image, and some set the view's height from
 * its width. The resizing helpers do their work in a pre-draw listener, so the width is read after
 * the view has been laid out.
 */
package com.brivevel.partner.util;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brivevel.partner.R;

public class GlideUtils {
    /**
     * 图片加载圆角
     *
     * @param url       图片链接
     * @param imageView 加载图片的控件
     * @param radius    圆角半径(dp)
     */
    public static void roundTrans(String url, ImageView imageView, int radius) {
        RequestOptions options;
        // 圆角
        options = RequestOptions.bitmapTransform(new GlideRoundTransform(imageView.getContext(), radius));
        // The same image is used while loading, when url is null and when the load fails.
        options.placeholder(R.mipmap.default_img_failed).fallback(R.mipmap.default_img_failed).error(R.mipmap.default_img_failed);
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }


    /**
     * 图片加载高度随宽度变动
     *
     * @param scale     宽高比
     */
    public static void multipleView(final Context context, final String url, final ImageView imageView, final double scale) {

        //这个是获取控件并且使用回调来改变宽高
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height;
                //加载图片

                Glide.with(context).load(url).into(imageView);
                // The listener removes itself on its first call, so the load and the resize happen
                // only once for each call of this method.
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                //获取宽度，作为等比例缩放的基础
                int width = imageView.getWidth();

                if (scale > 0.00) {
                    //宽度除以宽高比
                    Log.d("scale", "" + scale);
                    // The height is the width divided by the width-to-height ratio, cut to an int.
                    // For example, width 1080 and scale 2.0 give 540. A scale of 0 or less leaves
                    // the height as it is.
                    height = (int) ((width / scale));
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    //设置 View 高度
                    lp.height = height;
                    imageView.setLayoutParams(lp);
                    Log.d("banner-view", "widht:" + imageView.getWidth() + "--height:" + height);
                }
                // Returning true lets the current draw pass go ahead.
                return true;
            }
        });
    }

    /**
     * 图片加载圆角并且随宽度变动高度
     *
     * @param url       图片链接
     * @param imageView 加载图片的控件
     * @param radius     圆角半径(dp)
     * @param scale     宽高比
     */
    public static void roundTransMultipleView(final Context context, final String url, final ImageView imageView, final double scale, final int radius) {

        //这个是获取控件并且使用回调来改变宽高
        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height;
                //加载图片
                RequestOptions options;
                // 圆角
                options = RequestOptions.bitmapTransform(new GlideRoundTransform(imageView.getContext(), radius));
                options.placeholder(R.mipmap.default_img_failed).fallback(R.mipmap.default_img_failed).error(R.mipmap.default_img_failed);
                Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
                // The listener is removed at once, so later layout passes don't reload the image
                // or resize the view again.
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                //获取宽度，作为等比例缩放的基础
                int width = imageView.getWidth();

                if (scale > 0.00) {
                    //宽度除以宽高比
                    Log.d("scale", "" + scale);
                    height = (int) ((width / scale));
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    //设置 View 高度
                    lp.height = height;
                    imageView.setLayoutParams(lp);
                    Log.d("banner-view", "widht:" + imageView.getWidth() + "--height:" + height);
                }
                return true;
            }
        });
    }
}
