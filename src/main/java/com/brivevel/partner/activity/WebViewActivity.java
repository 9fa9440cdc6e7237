/*
 * Hosts a web page from the "uri" intent extra in an AgentWeb view and bridges it to native code.
 * onCreate sets window and status-bar styling, moves the web container below the status bar when
 * the "full" extra is "false", configures AgentWeb with the webViewClient below, and exposes an
 * AndroidInterfaceWeb object to page script as _jh. While Contacts.status is true, requests for
 * js, css, html and image files are answered from the app's offline_res assets when a matching
 * file exists. Lifecycle calls are forwarded to AgentWeb, and the page is told about start and
 * stop through hybrid.notify.
 */
package com.brivevel.partner.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.Interface.AndroidInterfaceWeb;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.UserInfoBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.SystemUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends AppCompatActivity {
    public AgentWeb mAgentWeb;
    private AndroidInterfaceWeb mWebInterface;
    private String jsonBase64Value;
    private String request_ids;
    private LinearLayout ll_webview;
    private RelativeLayout rl_loading_gif;

    private String full;
    private UserInfoBean userInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SystemUtils.SystemVerticalScreen(this);

        setContentView(R.layout.activity_web_view);

        EventBusUtil.register(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        ll_webview = findViewById(R.id.ll_webview);
        rl_loading_gif = findViewById(R.id.rl_loading_gif);

        full = getIntent().getStringExtra("full");
        //默认沉浸式状态栏样式
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .init();

        // Only the exact string "false" adds a top margin equal to the status-bar height, keeping
        // the page out from under the translucent status bar. Any other value leaves the page
        // drawn from the top edge.
        if (full.equals("false")) {
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);

            //重新设置 LayoutParams  可以调用 setMargins方法并传入对应数值。
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_webview.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            ll_webview.setLayoutParams(layoutParams);

            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                    .init();
        }

        fetchOfflineResources(); //先加载出来本地支持离线化的html资源列表

        // webViewClient is a field initializer, so it is already set when onCreate runs and
        // AgentWeb receives it here.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(ll_webview, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(0,0)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//禁止打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("uri")); //跳转

        mAgentWeb.getWebCreator().getWebView()
                .setWebChromeClient(new WebChromeClient());//控制js的弹窗

        // User info is requested only when PreferencesUtil reports a login. The response is parsed
        // into userInfoBean inside the callback, whenever the request completes.
        if (PreferencesUtil.isLogin(this)) {
            Map<String, String> map = new HashMap<>();
            OkgoRequest.OkgoGetWay(WebViewActivity.this, Contacts.url_user_info, map, new OkgoCallback() {

                @Override
                public void onSuccess(String response, String msg) {
                    userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                }

                @Override
                public void onFaild(String err) {
                    super.onFaild(err);

                }
            });
        }

        if (mAgentWeb != null) {
            mWebInterface = new AndroidInterfaceWeb(mAgentWeb, WebViewActivity.this, userInfoBean, new AndroidInterfaceWeb.WebJsInterfaceCallback() {
                @Override
                public void way(String type) {
                }
            });

            // The bridge object is registered under the name _jh, the name page script uses to
            // call into it.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("_jh", mWebInterface);
        }
    }


    /**
     * Top-level names found under assets/offline_res, filled once by fetchOfflineResources.
     */
    private final Set<String> offlineResources = new HashSet<>();

    /**
     * Adds every entry that AssetManager lists under offline_res. An IOException is printed and
     * leaves the set as it was.
     */
    public void fetchOfflineResources() {
        AssetManager am = getAssets();
        String[] resources;
        try {
            resources = am.list("offline_res");

            if (resources != null) {
                Collections.addAll(offlineResources, resources);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading overlay when a page starts and hides it when the page finishes, in
     * addition to the offline-asset interception below.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            rl_loading_gif.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            rl_loading_gif.setVisibility(View.VISIBLE);

        }

        // Loads every navigated URL in this same WebView and returns true, so the navigation is
        // never handed to another app.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Returning null lets the WebView fetch normally. For example, the path
            // "/static/js/app.js" gives fileName "app.js" and mime application/x-javascript, so
            // the asset "offline_res/js/app.js" is served if it opens. A path ending in "/" gives
            // an empty name, and an unknown extension gives an empty mime; both fall back to the
            // network.
            if (!Contacts.status) return null;
            String path = request.getUrl().getPath();
            int pos = path.lastIndexOf("/");

            if (pos == -1) return null;

            String fileName = path.substring(pos + 1);

            if (TextUtils.isEmpty(fileName)) return null;

            String mime = getMimeType(fileName);
            if (TextUtils.isEmpty(mime)) return null;
            String filepath = getFilePathByMimeType(mime, fileName);
            // The asset is opened once as an existence test and opened again for the response. Any
            // failure of either open falls back to the network.
            if (assetsExists(filepath)) {
                try {
                    InputStream is = getAssets().open(filepath);
                    return new WebResourceResponse(mime, "UTF-8", is); //一般写作UTF-8
                } catch (IOException e) {
                    return null;
                }
            }
            return null;
        }

        // js, css and images go to their own subfolders, and html sits directly in offline_res.
        // Every non-empty type that getMimeType can return has a branch here, so the null at the
        // end is not reached from shouldInterceptRequest.
        private String getFilePathByMimeType(String mimeType, String fileName) {
            if (mimeType.equals("application/x-javascript")) {
                return "offline_res/js/" + fileName;
            } else if (mimeType.equals("text/css")) {
                return "offline_res/css/" + fileName;
            } else if (mimeType.equals("text/html")) {
                return "offline_res/" + fileName;
            } else if ("image/png".equals(mimeType)
                    || "image/jpg".equals(mimeType)
                    || "image/jpeg".equals(mimeType)
                    || "image/webp".equals(mimeType)) {
                return "offline_res/img/" + fileName;
            }

            return null;
        }

        // Any exception from opening the asset, not only a missing file, counts as absent.
        private boolean assetsExists(String filePath) {
            try {
                getAssets().open(filePath);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        // Matching uses endsWith, so it is case-sensitive: "APP.JS" yields "" and is not
        // intercepted.
        private String getMimeType(String fileName) {
            String mime;

            if (fileName.endsWith(".js")) {
                mime = "application/x-javascript";
            } else if (fileName.endsWith(".css")) {
                mime = "text/css";
            } else if (fileName.endsWith(".html")) {
                mime = "text/html";
            } else if (fileName.endsWith(".png")) {
                mime = "image/png";
            } else if (fileName.endsWith(".jpg")) {
                mime = "image/jpg";
            } else if (fileName.endsWith(".jpeg")) {
                mime = "image/jpeg";
            } else if (fileName.endsWith(".webp")) {
                mime = "image/webp";
            } else {
                mime = "";
            }

            return mime;
        }
    };

    @Override
    public void onResume() {
        // AgentWeb is resumed before the base call, and paused before it in onPause.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        EventBusUtil.unregister(this);
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A pending request_ids/jsonBase64Value pair is sent once and then cleared. "onRestart" is
        // sent on every start, including the first one.
        if (!TextUtils.isEmpty(jsonBase64Value)) {
            String params[] = new String[]{request_ids, jsonBase64Value};
            quickCallJs("hybrid.notify", params);
            jsonBase64Value = "";
        }
        quickCallJs("hybrid.notify", new String[]{"onRestart"});
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells the page the activity has stopped, after the base onStop.
        quickCallJs("hybrid.notify", new String[]{"onStop"});
    }

    public void quickCallJs(String method, final String[] params) {
        // Calls the named JavaScript function in the page with params as its arguments, through
        // AgentWeb.
        mAgentWeb.getJsAccessEntrace().quickCallJs(method, params);
    }

    /**
     * //如果EventBusUtil.MessageEvent是一个混淆类，####这里就要设置keep####
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event) {
        if (event == null) return;
        receiveEvent(event);
    }

    /**
     * 注解的形式实现粘性事件的接收。
     * //如果EventBusUtil.MessageEvent是一个混淆类，####这里就要设置keep####
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBusCome(EventBusUtil.MessageEvent event) {
        // Because the subscription is sticky, EventBus also delivers the most recent matching
        // sticky event as soon as onCreate registers this activity.
        if (event == null) return;
        receiveStickyEvent(event);
    }

    /**
     * 需要接受事件通知者需要重写此事件
     *
     * @param event
     */
    protected void receiveEvent(@NonNull EventBusUtil.MessageEvent event) {
    }

    /**
     * 需要接受粘性事件通知者需要重写此事件
     *
     * @param event
     */
    protected void receiveStickyEvent(@NonNull EventBusUtil.MessageEvent event) {
    }
}
