// Stand-in for the Alipay SDK AuthTask (com.alipay.sdk.app): the sign-in service is not rebuilt; a plain stand-in answers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权总是成功（resultStatus 9000）。result 按支付宝授权结果的字段顺序拼出，第 7 段为 user_id，
 * app_id、target_id 取自传入的授权信息，user_id 等由授权信息推算，同一授权信息得到同一 id。
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Unlike the Alipay SDK, which passes the user to Alipay to confirm and can report other
     * statuses, this stub answers 9000 at once and ignores isShowLoading.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> info = new HashMap<>();
        if (authInfo != null) {
            for (String pair : authInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) info.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        long id = Math.abs((long) String.valueOf(authInfo).hashCode()) % 1000000000000L;
        String appId = info.containsKey("app_id") ? info.get("app_id") : "";
        String scope = info.containsKey("scope") ? info.get("scope") : "kuaijie";
        String targetId = info.containsKey("target_id") ? info.get("target_id") : "";
        String result = "success=true&result_code=200&app_id=" + appId
                + "&auth_code=" + Long.toHexString(id)
                + "&scope=" + scope
                + "&alipay_open_id=" + String.format("%016d", id)
                + "&user_id=" + String.format("2088%012d", id)
                + "&target_id=" + targetId;
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", "9000");
        map.put("result", result);
        map.put("memo", "");
        return map;
    }
}
