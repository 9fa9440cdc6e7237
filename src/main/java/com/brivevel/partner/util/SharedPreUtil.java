package com.brivevel.partner.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;

/**
 * declare：SharePreference 工具类
 */


public class SharedPreUtil {

    /**
     * The file name is the simple class name, so renaming this class opens a different, empty file
     * and earlier values are no longer read. MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SharedPreUtil.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private static Editor getEdit(Context context) {
        return getSharedPreferences(context).edit();
    }

    /**
     * 向SharePreferences 中存值
     *
     * @param context
     * @param key     SharedPreferences key
     * @param value   SharedPreferences value
     */
    public static void put(Context context, String key, Object value) {
        // Each put opens its own editor and commits it, so several puts are never batched into one
        // write.
        Editor edit = getEdit(context);
        // Only the listed types are stored. Any other value, including null, matches no branch,
        // and the empty edit is still committed.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof String[]) {
            // Elements are joined with ":", so {"a","b"} is stored as "a:b". An element that
            // itself contains ":" reads back as more than one element.
            StringBuilder joined = new StringBuilder();
            String[] values = (String[]) value;
            for (int i = 0; i < values.length; i++) {
                if (i != 0) {
                    joined.append(":");
                }
                joined.append(values[i]);
            }
            edit.putString(key, joined.toString());
        }
        // commit writes synchronously on the calling thread, and its result is not checked.
        edit.commit();
    }

    /**
     * 获取 SharePreferences 中值
     *
     * @param context
     * @param key         SharedPreferences key
     * @param defaultVale SharedPreferences 中没有key对应值时的默认值
     * @return
     */
    public static String getString(Context context, String key, String defaultVale) {
        return getSharedPreferences(context).getString(key, defaultVale);
    }

    /**
     * 获取 SharePreferences 中值
     *
     * @param context
     * @param key     SharedPreferences key
     * @return
     */
    public static String getString(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }

    /**
     * 获取 SharePreferences 中值
     *
     * @param context
     * @param key     SharedPreferences key
     * @return
     */
    public static int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 0);
    }

    /**
     * 获取 SharePreferences 中值
     *
     * @param context
     * @param key     SharedPreferences key
     * @return
     */
    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as true, not false.
        return getSharedPreferences(context).getBoolean(key, true);
    }

    /**
     * 获取 SharePreferences 中值
     *
     * @param context
     * @param key     SharedPreferences key
     * @return
     */
    public static float getFloat(Context context, String key) {
        return getSharedPreferences(context).getFloat(key, 0);
    }

    /**
     * 获取 SharePreferences 中值
     *
     * @param context
     * @param key     SharedPreferences key
     * @return
     */
    public static long getLong(Context context, String key) {
        return getSharedPreferences(context).getLong(key, 0);
    }

    /**
     * 获取 String[]
     *
     * @param context
     * @param key     SharedPreferences key
     * @return
     */
    public static String[] getStringArray(Context context, String key) {
        String joined = getString(context, key);
        // split drops trailing empty parts, and a missing key gives one empty element. For
        // example, "a:" reads as {"a"} and "" reads as {""}.
        return joined.split(":");
    }

    /**
     * remove SharedPreferences 中值
     *
     * @param context
     * @param key     SharedPreferences key
     */
    public static void remove(Context context, String key) {
        Editor edit = getEdit(context);
        edit.remove(key);
        edit.commit();
    }

    /**
     * 清除所有 SharedPreferences 中值
     *
     * @param context
     */
    public static void clear(Context context) {
        Editor edit = getEdit(context);
        edit.clear();
        edit.commit();
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }

    /**
     * 返回所有键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        return getSharedPreferences(context).getAll();
    }

}
