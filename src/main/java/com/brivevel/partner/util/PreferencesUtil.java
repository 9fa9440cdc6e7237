/*
 * Reads the signed-in user's saved values from the private SharedPreferences file "preferences",
 * and each getter returns a stored string or a fixed default. Most defaults are empty strings; the
 * location and screen-size getters return fixed numeric strings instead. isLogin counts any
 * non-empty token as signed in.
 */
package com.brivevel.partner.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferencesUtil {
    /**
     * Rewritten by each getToken call; the other getters open the file directly and leave this
     * field untouched.
     */
    public static SharedPreferences preferences;

    public static String getToken(Context context) {
        preferences = context.getSharedPreferences("preferences", context.MODE_PRIVATE);
        // An absent token yields "", which isLogin treats as signed out.
        return preferences.getString("token", "");
    }

    public static String getExpires_In(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("expires_in", "");
    }

    public static String getNoNumber(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("no",  "");
    }
    public static String getRole(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("role", "");
    }

    public static String getNick_Name(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("nick_name", "");
    }
    public static String getMoney(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("money", "");
    }
    public static String getReal_Name(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("realname", "");
    }

    public static String getThumb(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("thumb", "");
    }
    public static String getImToken(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("im_token", "");
    }
    public static String getImId(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("im_id", "");
    }
    public static String getMobile(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("mobile", "");
    }
    public static String getLat(Context context) {
        // The fallback comes back as a string, so a caller that needs a number parses it itself.
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("location_lat", "34.774855");
    }

    public static String getLon(Context context) {
        // Reads the key "loaction_lon" exactly as spelled; a writer must use the same key, or this
        // getter keeps returning the fallback.
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("loaction_lon", "113.732255");
    }
    public static String getCity(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("loaction_city", "");
    }

    public static String getScreenHeightDp(Context context) {
        // Defaults are strings too: "802" comes back when no height was saved, and callers convert
        // it before use.
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("ScreenHeightDp","802");
    }

    public static String getScreenWidthDp(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("ScreenWidthDp", "733");
    }

    public static String getAvatar(Context context) {
        return context.getSharedPreferences("preferences", context.MODE_PRIVATE).getString("avatar", "");
    }

    /**
     * Signed in means getToken returned a non-empty string; the call also refreshes the static
     * preferences field.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

}
