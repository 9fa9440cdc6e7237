/*
 * A JavaScript bridge for a WebView. Each call to api carries a Base64-encoded JSON request, which
 * is decoded and dispatched on its MethodName. getUserProfile returns stored user details and
 * getDeviceInfo returns app, device and screen data, both as Base64 JSON. finishActivity closes
 * the host activity, and nativeActivity reads Params to finish the activity and open the native
 * login screen or a web page. The request id, method and parsed request are kept in fields, so
 * each call overwrites the previous call's values.
 */
package com.brivevel.partner.Interface;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.bean.CreateDeviceInfo;
import com.brivevel.partner.bean.CreateUserInfo;
import com.brivevel.partner.bean.Device;
import com.brivevel.partner.bean.Screen;
import com.brivevel.partner.bean.UserInfoBean;
import com.brivevel.partner.util.Base64Utils;
import com.brivevel.partner.util.DensityUtils;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.TDeviceUtil;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.utils;
import com.just.agentweb.AgentWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Html与Android交互类
 */
public class AndroidInterfaceWeb {
    private AgentWeb agent;
    private Activity activity;
    private UserInfoBean userInfoBean;
    private String request_id;
    private String method;
    private JSONObject jsonObject;
    private WebJsInterfaceCallback interfaceCallback;
    private String path;

    /**
     * The context must be an Activity, because the cast throws ClassCastException for any other
     * Context.
     */
    public AndroidInterfaceWeb(AgentWeb agent, Context context, UserInfoBean bean, WebJsInterfaceCallback interfaceCallback) {
        this.agent = agent;
        this.activity = (Activity) context;
        this.interfaceCallback = interfaceCallback;
        this.userInfoBean = bean;
    }

    /**
     * Because of this annotation, page script can call api through the WebView, and WebView runs
     * such calls on a background thread rather than the UI thread.
     */
    @JavascriptInterface
    public String api(String json) {
        // The argument is Base64 text of a JSON object, so it is decoded before parsing.
        String decodedJson = Base64Utils.decodeToString(json);
        try {
            // The parsed request is kept in a field because the nativeActivity branch reads Params
            // from it later in the same call.
            jsonObject = new JSONObject(decodedJson);
            // getString throws JSONException when a key is missing, which sends control to the
            // catch below.
            request_id = jsonObject.getString("RequestId");
            method = jsonObject.getString("MethodName");

        } catch (JSONException e) {
            e.printStackTrace();
            // No method from an earlier call runs for this one.
            method = null;
        }
        String s = null;
        if (!TextUtils.isEmpty(method)) {
            // Names map to keys first, and any unlisted name keeps -1, which matches no case below
            // and falls through to return the decoded input.
            int key = -1;
            switch (method) {
                case "getUserProfile":
                    key = 0;
                    break;
                case "getDeviceInfo":
                    key = 1;
                    break;
                case "finishActivity":
                    key = 2;
                    break;
                case "nativeActivity":
                    key = 3;
                    break;
            }
            switch (key) {
                case 0://获取用户信息
                    // The four values come from PreferencesUtil, and the result is serialized with
                    // Gson and then Base64-encoded.
                    CreateUserInfo createUserInfo = new CreateUserInfo(PreferencesUtil.getNoNumber(activity),
                            PreferencesUtil.getNick_Name(activity), PreferencesUtil.getToken(activity),
                            PreferencesUtil.getMobile(activity));
                    Gson gson = new Gson();
                    s = gson.toJson(createUserInfo);
                    s = Base64Utils.encodeToString(s);
                    return s;
                case 1://获取设备信息
                    // These are the default display's metrics in pixels, read through the host
                    // activity's window manager.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);// 获取屏幕信息
                    int width = displayMetrics.widthPixels; // 宽度
                    int heigth = displayMetrics.heightPixels; //高度
                    int densityDpi = displayMetrics.densityDpi; //屏幕密度
                    CreateDeviceInfo createDeviceInfo = new CreateDeviceInfo("Android",
                            String.valueOf(TDeviceUtil.getVersionCode(activity)), TDeviceUtil.getVersionName(activity));
                    Device device = new Device(utils.getUniquePsuedoID());
                    Screen screen = new Screen(String.valueOf(DensityUtils.px2dp(ImmersionBar.getStatusBarHeight(activity))),
                            String.valueOf(45), String.valueOf(width), String.valueOf(heigth), String.valueOf(densityDpi));
                    Gson gson1 = new Gson();
                    String createDeviceInfoStr = gson1.toJson(createDeviceInfo);
                    String deviceStr = gson1.toJson(device);
                    String screenStr = gson1.toJson(screen);
                    // The app info object is the base, with the device and screen objects nested
                    // under "device" and "screen".
                    JSONObject deviceInfoJson = null;
                    try {
                        JSONObject deviceJson = new JSONObject(deviceStr);
                        JSONObject screenJson = new JSONObject(screenStr);
                        deviceInfoJson = new JSONObject(createDeviceInfoStr);
                        deviceInfoJson.put("device", deviceJson);
                        deviceInfoJson.put("screen", screenJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return Base64Utils.encodeToString(deviceInfoJson.toString());
                case 2:
                    // An empty string is returned, so the page gets "" rather than null.
                    activity.finish();
                    return "";
                case 3:
                    //跳转原生页面
                    try {
                        // Params is itself a JSON string inside the request, so it is parsed a
                        // second time.
                        JSONObject params = new JSONObject(jsonObject.getString("Params"));
                        String mode_way = params.getString("mode");
                        String uri_way = params.getString("uri");
                        String meta_way = params.getString("meta");
                        // Mode "finish" closes the current activity, but navigation below still
                        // runs afterwards.
                        if (mode_way.equals("finish"))
                            activity.finish();
                        String full = params.getString("full");
                        if (!TextUtils.isEmpty(uri_way)) {
                            // A uri without ":" has no scheme and is opened as a page.
                            String scheme = uri_way.contains(":") ? uri_way.substring(0, uri_way.indexOf(":")) : uri_way;
                            if (scheme.equals("native")) {
                                if (uri_way.indexOf("?") != -1)
                                    path = uri_way.substring(uri_way.indexOf("//") + 2, uri_way.indexOf("?"));
                                else
                                    path = uri_way.substring(uri_way.indexOf("//") + 2);
                                // Only "user/login" opens a screen, and any other native path does
                                // nothing.
                                switch (path) {
                                    case "user/login":
                                        UIHelperUtils.showLoginActivity(activity);
                                        break;
                                }
                            } else {
                                // Any other scheme goes to the web view screen with the whole uri
                                // and the full flag.
                                UIHelperUtils.showWebViewActivity(activity, uri_way, full);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // s is not assigned on this path, so this branch returns null.
                    if (!TextUtils.isEmpty(s)) {
                        s = Base64Utils.encodeToString(s);
                        return s;
                    }
                    return null;
            }

        }
        // This is reached for an empty method, a failed parse or an unmatched name, and it echoes
        // the decoded request back.
        return decodedJson;
    }

    public interface WebJsInterfaceCallback {
        void way(String way);
    }

}
