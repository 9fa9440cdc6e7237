/*
 * Shows a message as a short-duration Toast, with the same behaviour as ToastHelper.showToast.
 */
package com.brivevel.partner.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示
 */
public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
