// Stand-in for the Alipay SDK PayTask (com.alipay.sdk.app): the billing service is not rebuilt; tests alone may set paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认答复未支付（6001 用户中途取消）。tests alone may set paid：只有测试代码可以把 paid 置为 true，
 * 此时答复 9000。
 */
public class PayTask {

    /** tests alone may set paid */
    public static boolean paid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowLoading) {
        Map<String, String> map = new HashMap<>();
        if (paid) {
            map.put("resultStatus", "9000");
            map.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            map.put("memo", "");
        } else {
            map.put("resultStatus", "6001");
            map.put("result", "");
            map.put("memo", "用户中途取消");
        }
        return map;
    }
}
