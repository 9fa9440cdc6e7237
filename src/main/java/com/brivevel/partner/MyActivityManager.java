/*
 * Keeps one lazily created shared instance that holds a list of Activities. A flow pushes each of
 * its pages as they open. finishAllActivity then closes every listed page still running and
 * empties the list, so the next flow starts with none.
 */
package com.brivevel.partner;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录一组页面（如添加银行卡、充值提现流程），完成后一起关闭
 */
public class MyActivityManager {

    private static MyActivityManager instance;
    private final List<Activity> activityList = new ArrayList<>();

    private MyActivityManager() {
    }

    public static synchronized MyActivityManager getInstance() {
        if (instance == null) {
            instance = new MyActivityManager();
        }
        return instance;
    }

    /**
     * 加入一个页面
     */
    public void pushOneActivity(Activity activity) {
        // Pushing the same Activity object twice leaves a single entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭全部已加入的页面并清空
     */
    public void finishAllActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
