/*
 * Converts with the system display density and rounds half up: at density 2.75, 10 dp gives 27.5 +
 * 0.5, so 28 px.
 */
package com.brivevel.partner.util;

import android.content.res.Resources;

/**
 * dp 与 px 换算（使用系统屏幕密度）
 */
public class DensityUtils {

    public static int dp2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(int px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
