/*
 * Converts strings to and from Base64 over UTF-8 bytes. Encoding gives one line with no breaks.
 * Decoding turns null or malformed input into an empty string instead of throwing.
 */
package com.brivevel.partner.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 与 H5 交互的 Base64 编解码（UTF-8）
 */
public class Base64Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encodeToString(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * 非法输入返回 ""，调用方随后按 JSON 解析失败处理
     */
    public static String decodeToString(String base64) {
        if (base64 == null) {
            return "";
        }
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
