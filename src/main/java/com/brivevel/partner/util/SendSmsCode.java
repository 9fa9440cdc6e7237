/*
 * Asks the server to send an SMS code by POSTing a mobile number, and on a success reply toasts
 * the server message and starts a countdown on the given TextView. Both methods use the default
 * loading dialog; error codes in the reply are toasted by OkgoRequest, and the countdown does not
 * start.
 */
package com.brivevel.partner.util;

import android.content.Context;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class SendSmsCode {

    public static void getSmsCode(Context context, String username_number, String action, TextView textView,int background_type) {
        Map<String, String> map_code = new HashMap<>();
        map_code.put("mobile", username_number);
        map_code.put("action", action);
        OkgoRequest.OkgoPostWay(context, Contacts.url_sms_send, map_code, new OkgoCallback() {
            @Override
            public void onSuccess(String jsonData, String msg) {
                ToastUtils.showShortToast(context, msg);
                CountDownTimers.getInstance().showTimer(context, textView,background_type);
            }
        });
    }

    /**
     * Posts only mobile, and to a url the caller gives rather than the fixed SMS endpoint.
     */
    public static void getSmsBankCode(Context context, String mobile, String url, TextView textView,int background_type) {
        Map<String, String> map_code = new HashMap<>();
        map_code.put("mobile", mobile);
        OkgoRequest.OkgoPostWay(context, url, map_code, new OkgoCallback() {
            @Override
            public void onSuccess(String jsonData, String msg) {
                ToastUtils.showShortToast(context, msg);
                CountDownTimers.getInstance().showTimer(context, textView,background_type);
            }
        });
    }
}
