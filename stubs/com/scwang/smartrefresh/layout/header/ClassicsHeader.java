// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only what this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 经典下拉头部：一行状态文字，可附上次更新时间。
 */
public class ClassicsHeader extends TextView {

    /**
     * False unless enabled here, while the library's header shows the last update time by default.
     */
    private boolean enableLastTime;
    private Date lastTime;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int p = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, p, 0, p);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        this.enableLastTime = enable;
        return this;
    }

    /** 0 下拉中，1 可释放，2 刷新中，3 完成 */
    public void onState(int state) {
        String[] texts = {"下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成"};
        if (state == 3) {
            lastTime = new Date();
        }
        String text = texts[state];
        if (enableLastTime && lastTime != null) {
            text += "\n上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(lastTime);
        }
        setText(text);
    }
}
