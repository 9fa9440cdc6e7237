/*
 * Base screen with a shared title bar. onCreate sets the common layout, inflates the subclass's
 * content into base_view, wires the back button to onBackPressed and styles the status and
 * navigation bars. Only after that does it call initView and then initData. Subclasses supply
 * getLayoutId, initView and initData, and can change the bar through setTitle, setRightButton and
 * setTitleBarBackground. EventBus messages that reach onEventBusCome or onStickyEventBusCome are
 * passed on, when non-null, to the overridable receiveEvent and receiveStickyEvent hooks.
 */
package com.brivevel.partner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.SystemUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类标题栏
 */
public abstract class BaseUtilsActivity extends AppCompatActivity {

    private RelativeLayout rl_header_bar;
    private TextView tv_title;
    public TextView tv_right_button;
    private ImageView iv_back;

    public LinearLayout base_view;
    public LinearLayout ll_layout;//标题栏 线性布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SystemUtils.SystemVerticalScreen(this);

        // Must come before the findViewById calls below, which look up views in this shared
        // layout.
        setContentView(R.layout.activity_base_utils);

        rl_header_bar = (RelativeLayout) this.findViewById(R.id.rl_header_bar);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_right_button = (TextView) this.findViewById(R.id.tv_right_button);
        base_view = (LinearLayout) this.findViewById(R.id.base_view); //填充布局
        ll_layout = (LinearLayout) this.findViewById(R.id.ll_layout); //标题栏 线性布局
        iv_back = (ImageView) this.findViewById(R.id.iv_back); //返回按钮

        //设置内容布局
        int layoutId = getLayoutId();
        // A zero or negative id adds no content and leaves only the title bar. inflate with
        // attachToRoot false returns the inflated view, and index -1 adds it as the last child of
        // base_view.
        if (layoutId > 0) {
            base_view.addView(LayoutInflater.from(this).inflate(layoutId, base_view, false), -1);
        }

        //返回按钮结束
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //设置沉浸式状态栏
        if (!isShowTimeStatusBar()) {
            // Reached when isShowTimeStatusBar returns false, which gives light status-bar text.
            // The default true takes the else branch and gives dark text.
            ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        }

        //设置沉浸式导航
        SystemUtils.SystemBottomBack(this);

        //设置沉浸式状态栏 (兼容本页样式)
        SystemUtils.SystemTopStatusBar(this, rl_header_bar);

        //初始化控件
        initView();
        //初始化初始数据
        initData();
    }


    /**
     * 设置标题内容
     **/
    protected void setTitle(String titleString) {
        // Null or empty clears the title instead of keeping the previous text.
        if (!TextUtils.isEmpty(titleString)) {
            tv_title.setText(titleString);
        } else {
            tv_title.setText("");
        }
    }

    /**
     * 设置标题栏右侧按钮，不显示则填null即可
     */
    protected void setRightButton(String rightTitle, int color) {
        // color is a color resource id resolved through getResources. A null or empty rightTitle
        // hides the button with GONE, so it takes no space in the bar.
        if (!TextUtils.isEmpty(rightTitle)) {
            tv_right_button.setVisibility(View.VISIBLE);
            tv_right_button.setText(rightTitle);
            tv_right_button.setTextColor(getResources().getColor(color));
        } else {
            tv_right_button.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏背景
     */
    protected void setTitleBarBackground(int bgColor) {
        // bgColor is used as a resource id, not a color value. The back icon and the title text
        // are also switched to white, to suit a dark bar.
        ll_layout.setBackgroundResource(bgColor);
        iv_back.setImageResource(R.mipmap.ic_white_back);
        tv_title.setTextColor(getResources().getColor(R.color.color_FFFFFF));
    }

    /**
     * 接收EventBus消息事件
     */
    protected void receiveEvent(EventBusUtil.MessageEvent event) {

    }

    /**
     * 接收EventBus粘性事件
     **/
    protected void receiveStickyEvent(EventBusUtil.MessageEvent event) {

    }

    /**
     * Runs on the main thread, so receiveEvent overrides can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event) {
        if (event != null) receiveEvent(event);
    }

    /**
     * With sticky = true, EventBus also delivers the last posted sticky MessageEvent when the
     * subscriber registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(EventBusUtil.MessageEvent event) {
        if (event != null) receiveStickyEvent(event);
    }

    /**
     * 布局文件
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 状态栏是否使用深色字体
     */
    protected boolean isShowTimeStatusBar() {
        // The default true gives dark status-bar text in onCreate.
        return true;
    }


}
