package com.brivevel.partner.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brivevel.partner.bean.LoginBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.event.EventNumber;

public class SaveLoginData {

    private static Context context;

    public static SaveLoginData mInstance;

    private LoginBean loginBean;

    public SaveLoginData() {

    }

    /**
     * Each call overwrites the static context with the given activity's application context, so
     * a finished activity is not kept. The instance is created once and reused.
     */
    public static SaveLoginData getInstance(Activity activity) {
        context=activity.getApplicationContext();
        if (mInstance == null) {
            mInstance = new SaveLoginData();
        }
        return mInstance;
    }


    /**
     * Stores only access_token, under "token" in "preferences", where PreferencesUtil.getToken
     * reads it. commit() writes synchronously before the event is posted and the activity
     * finishes.
     */
    public void LoginData(Activity activity, String jsonData) {

        Gson gson = new Gson();
        loginBean = gson.fromJson(jsonData, LoginBean.class);
        SharedPreferences preferences = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", loginBean.getData().getAccess_token());
        editor.commit();
        ToastUtils.showShortToast(activity, "登录成功！");
        // The login event is posted after the token is saved, so receivers can already read it.
        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(EventNumber.event_number1));
        activity.finish();
    }



}
