/*
 * Static helpers that change an activity's window: translucent system bars, a top margin the
 * height of the status bar, and a fixed portrait orientation.
 */
package com.brivevel.partner.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;

/**
 * declare：系统工具类，可实现全局效果
 */


public class SystemUtils {
    /**
     * 底部返回栏
     * @param activity
     */
    public static void SystemBottomBack(Activity activity){
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Translucent status and navigation bars let content draw beneath them, which is why a
        // view may need the status-bar margin added below.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * @param activity
     * @param view
     *
     * 顶部状态栏
     */
    public static void SystemTopStatusBar(Activity activity, View view){
        final int heights = ImmersionBar.getStatusBarHeight(activity);
        // The view's parent must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = heights;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 纵屏设置
     * @param activity
     */
    public static void SystemVerticalScreen(Activity activity){
        // This locks the activity to portrait, so rotating the device no longer changes its
        // layout.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


}
