/*
 * Home screen with four bottom tabs. onCreate builds one fragment per label in tabText and hands
 * them, with the matching gray and red icons, to an EasyNavigationBar that switches between them.
 * The screen registers with EventBus in onCreate and unregisters in onDestroy. In between,
 * MessageEvents delivered on the main thread can jump to a tab and open follow-up screens.
 * onCreate also starts the app update check and sets the status-bar and navigation-bar style.
 */
package com.brivevel.partner;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.fragment.BottomBarFragment01;
import com.brivevel.partner.fragment.BottomBarFragment02;
import com.brivevel.partner.fragment.BottomBarFragment03;
import com.brivevel.partner.fragment.BottomBarFragment04;
import com.brivevel.partner.util.SystemUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.UpdateAppUtil;
import com.brivevel.partner.event.EventNumber;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    /**
     * tabText, normalIcon and selectIcon are parallel arrays. Index i gives the label, unselected
     * icon and selected icon of tab i, and matches the fragment added at the same position in
     * fragments.
     */
    private String tabText[] = {"工作台", "代理商", "账务", "我的"};
    private int normalIcon[] = {R.mipmap.ic_bottom_01_gray, R.mipmap.ic_bottom_02_gray, R.mipmap.ic_bottom_03_gray, R.mipmap.ic_bottom_04_gray};
    private int selectIcon[] = {R.mipmap.ic_bottom_01_red, R.mipmap.ic_bottom_02_red, R.mipmap.ic_bottom_03_red, R.mipmap.ic_bottom_04_red};

    private EasyNavigationBar navigationBar;
    private List<Fragment> fragments = new ArrayList<>();
    private long current_time = 0L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置竖屏
        SystemUtils.SystemVerticalScreen(this);

        setContentView(R.layout.activity_main);

        // 注册EventBus
        EventBusUtil.register(this);

        // 更新应用的方法
        UpdateAppUtil.getInstance().isUpdate(this);

        // 设置沉浸式导航
        SystemUtils.SystemBottomBack(this);

        //设置沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();


        // Added in tab order, so fragment i lines up with tabText[i]. receiveEvent relies on this
        // when it selects tab indexes 1 and 3.
        fragments.add(BottomBarFragment01.newInstance(tabText[0], "0"));
        fragments.add(BottomBarFragment02.newInstance(tabText[1], "1"));
        fragments.add(BottomBarFragment03.newInstance(tabText[2], "2"));
        fragments.add(BottomBarFragment04.newInstance(tabText[3], "3"));

        navigationBar = findViewById(R.id.navigationBar);
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .iconSize(22)
                .tabTextSize(11)
                .normalTextColor(Color.parseColor("#999999")) // Tab 未选中状态文字颜色
                .selectTextColor(Color.parseColor("#FF3E1E")) // Tab 选中状态文字颜色
                .canScroll(true)
                .build();
    }

    @Override
    protected void onDestroy() {
        // Drops the EventBus registration made in onCreate.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event) {
        // A null event is dropped here because receiveEvent calls event.getCode() without
        // checking.
        if (event != null) receiveEvent(event);
    }

    // 处理EventBus消息
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        // event_number11 shows tab 1 (代理商). event_number55 shows tab 3 (我的) and may open a further
        // screen. Any other code is ignored. Both selectTab and setCurrentItem are called, so the
        // tab highlight and the visible page move together.
        switch (event.getCode()) {
            case EventNumber.event_number11:
                navigationBar.selectTab(1, true);
                navigationBar.getViewPager().setCurrentItem(1);
                break;
            case EventNumber.event_number55:
                navigationBar.selectTab(3, true);
                navigationBar.getViewPager().setCurrentItem(3);

                // For event_number55 the data must be a non-null String, because both the cast and
                // a switch on a null String throw. "2" opens the authentication status screen and
                // "3" opens real-name authentication in create mode. Any other value only switches
                // the tab.
                switch ((String) event.getData()) {
                    case "2":
                        UIHelperUtils.showAuthenticationStatusActivity(this);
                        break;
                    case "3":
                        UIHelperUtils.showRealNameAuthenticationActivity(this, "create");
                        break;
                }
                break;
            default:
                break;
        }
    }
}
