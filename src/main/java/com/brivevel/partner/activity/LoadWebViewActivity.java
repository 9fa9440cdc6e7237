/*
 * Shows the page given by the intent's "uri" extra, titled by its "title" extra, in an AgentWeb
 * view that fills ll_webview. Opening other apps is disallowed and unknown URLs are intercepted.
 * Activity resume, pause and destroy are forwarded to AgentWeb's web lifecycle.
 */
package com.brivevel.partner.activity;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class LoadWebViewActivity extends BaseUtilsActivity {

    private LinearLayout ll_webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_load_web_view;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // Must be found before initData, because it is the parent the web view is attached to.
        ll_webview = findViewById(R.id.ll_webview);

    }

    @Override
    protected void initData() {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_webview, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(0, 0)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page,-1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("uri"));
        // Replaces the chrome client on the underlying WebView with a plain WebChromeClient.
        mAgentWeb.getWebCreator().getWebView().setWebChromeClient(new WebChromeClient());


    }

    /**
     * Built in initData; the lifecycle overrides dereference it, so they rely on initData having
     * run first.
     */
    public AgentWeb mAgentWeb;

    @Override
    protected void onResume() {
        // The web view is resumed before the base class, and in onPause and onDestroy it is paused
        // or destroyed before the base class too.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }




}
