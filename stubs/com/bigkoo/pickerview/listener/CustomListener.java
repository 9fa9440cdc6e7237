// Stand-in for PickerView (com.bigkoo.pickerview): only what this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** 自定义布局填充后回调，调用方在这里找自己的按钮 */
public interface CustomListener {
    void customLayout(View v);
}
