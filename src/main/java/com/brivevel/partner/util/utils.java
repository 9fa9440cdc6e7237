/*
 * Static helpers that format second-based timestamps and dates with the China locale, hide the
 * soft keyboard for an activity, and derive a device ID from Build fields. The formatters are
 * created on each call and use the device's default time zone.
 */
package com.brivevel.partner.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 常用工具：时间格式化、收起键盘、设备标识
 */
public class utils {

    /**
     * 秒级时间戳 → "yyyy-MM-dd HH:mm"
     */
    public static String transForDate2(Integer seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // 1000L widens to long before the multiply, so large second values do not overflow int. A
        // null Integer throws when it is unboxed. Example: 0 gives 1970-01-01 08:00 in a UTC+8
        // zone.
        return format.format(new Date(seconds * 1000L));
    }

    /**
     * 日期 → "yyyy-MM-dd"（生日提交给服务器的格式）
     */
    public static String getDateToTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date);
    }

    /**
     * 收起软键盘
     */
    public static void closeKeybord(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still identifies the window
            // whose keyboard should be hidden.
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 由 Build 信息生成的设备标识，同一设备每次相同，无需权限
     */
    public static String getUniquePsuedoID() {
        // Uses only build fields, so devices sharing all these values share the ID.
        // nameUUIDFromBytes gives an MD5-based version 3 UUID.
        String info = Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER;
        return UUID.nameUUIDFromBytes(info.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
