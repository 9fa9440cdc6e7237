/*
 * Stores the application Context in a static field during onCreate so code without its own Context
 * can reach it.
 */
package com.brivevel.partner;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局 Context
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
