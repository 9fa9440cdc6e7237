// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the app only declares a field of this type.
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
