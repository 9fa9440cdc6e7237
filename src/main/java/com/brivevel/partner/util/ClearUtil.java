/*
 * Clears every entry in the app's shared-preferences file named "preferences". Commit writes the
 * change synchronously before returning.
 */
package com.brivevel.partner.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ClearUtil {
    public static void clearLocalData(Context context) {
        SharedPreferences.Editor spEditor = context.getSharedPreferences("preferences",
                Context.MODE_PRIVATE).edit();
        spEditor.clear();
        spEditor.commit();
    }
}
