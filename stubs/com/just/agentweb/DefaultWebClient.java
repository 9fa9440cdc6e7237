// Stand-in for AgentWeb (com.just.agentweb): only what this app calls; a real android.webkit.WebView underneath.
package com.just.agentweb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.graphics.Bitmap;

/**
 * 装在 WebView 上的客户端：页面回调转给调用方的 WebViewClient；非网页 scheme 在 DISALLOW 或
 * interceptUnkownUrl 时直接拦下；主框架加载出错时盖上错误页，点击错误页（或其中 clickId 的控件）重新加载。
 */
public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }

    private final WebViewClient delegate;
    private final OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnkownUrl;
    private final ViewGroup container;
    private final int errorLayoutId;
    private final int errorClickId;
    private View errorView;

    DefaultWebClient(WebViewClient delegate, OpenOtherPageWays openOtherPageWays, boolean interceptUnkownUrl,
                     ViewGroup container, int errorLayoutId, int errorClickId) {
        this.delegate = delegate != null ? delegate : new WebViewClient();
        this.openOtherPageWays = openOtherPageWays;
        this.interceptUnkownUrl = interceptUnkownUrl;
        this.container = container;
        this.errorLayoutId = errorLayoutId;
        this.errorClickId = errorClickId;
    }

    private boolean blocked(String url) {
        String lower = url.toLowerCase();
        boolean web = lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("file:")
                || lower.startsWith("about:") || lower.startsWith("javascript:") || lower.startsWith("data:");
        // Only DISALLOW or interceptUnkownUrl stop a non-web URL here; under ASK or DERECT it goes
        // on to the caller's client, whereas AgentWeb asks the user or opens another app.
        return !web && (openOtherPageWays == OpenOtherPageWays.DISALLOW || interceptUnkownUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return blocked(url) || delegate.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return blocked(request.getUrl().toString()) || delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        delegate.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return delegate.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
        // With no error layout set, this stub shows nothing, whereas AgentWeb falls back to its
        // own built-in error page.
        if (request.isForMainFrame() && errorLayoutId != -1) {
            if (errorView == null) {
                errorView = LayoutInflater.from(container.getContext()).inflate(errorLayoutId, container, false);
                container.addView(errorView);
                View click = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
                click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorView.setVisibility(View.GONE);
                        view.reload();
                    }
                });
            }
            errorView.setVisibility(View.VISIBLE);
        }
        delegate.onReceivedError(view, request, error);
    }
}
