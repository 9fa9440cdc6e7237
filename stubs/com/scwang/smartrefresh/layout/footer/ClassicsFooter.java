// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only what this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 经典上拉底部：一行状态文字。
 */
public class ClassicsFooter extends TextView {

    /**
     * Only stored here; the library's refresh layout reads it to translate or scale the footer.
     */
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int p = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, p, 0, p);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        this.spinnerStyle = style;
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    /** 0 上拉中，1 可释放，2 加载中，3 完成，4 没有更多 */
    public void onState(int state) {
        String[] texts = {"上拉加载更多", "释放立即加载", "正在加载...", "加载完成", "没有更多数据了"};
        setText(texts[state]);
    }
}
