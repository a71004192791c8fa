/*
 * Wraps a WebView that loads the URL given to the constructor, together with a network-error panel
 * and a retry button from the same inflated layout. updateNetworkState shows either the web view
 * or the error panel, depending on Tools.isNetworkAvailable. The retry button calls it and reloads
 * the page when the device is online. Links followed inside the page load in the same WebView, and
 * the owner calls destroyWebView to tear the WebView down.
 */
package com.netease.evvilix.liveroom.liveroommvp.view;

import android.view.View.OnClickListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

public class WebViewLayout extends LinearLayout implements OnClickListener {
    private Context context;
    private String url;
    private WebView webView;
    private View networkErrorView;
    private Button refreshButton;
    private RelativeLayout webViewContainer;

    public WebViewLayout(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;

        initViews();
    }

    public void updateNetworkState() {
        // Returns without effect if initViews did not find both views.
        if (networkErrorView == null || webView == null) return;

        // After this branch exactly one of the two views is visible.
        if (Tools.isNetworkAvailable()) {
            networkErrorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        inflate(context, R.layout.more_info_popup_window_layout, this);
        webView = (WebView) findViewById(R.id.web_view);
        networkErrorView = findViewById(R.id.layout_common_network_error);
        webViewContainer = (RelativeLayout) findViewById(R.id.webview_container);
        refreshButton = (Button) findViewById(R.id.click_to_refresh);
        refreshButton.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings(); // 获取设置

        webSettings.setJavaScriptEnabled(true); // JS交互
        webSettings.setDomStorageEnabled(true); // DOM Storage
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setAppCacheEnabled(true);

        // 由于默认是不能使用混合模式的，如需使用做以下处理！（导致https下面的图片无法加载）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Loading starts during construction, which is why the constructor assigns url before
        // calling initViews.
        webView.loadUrl(url);
        Monitor.setWebViewClient(webView, new InnerWebViewClient());
    }

    /**
     * 从容器中移除并销毁 WebView。
     */
    public void destroyWebView() {
        // Detaches the WebView from its container before destroying it; the field still points at
        // the destroyed instance afterwards, so no other method here should be used on it after
        // this call.
        webViewContainer.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Static, so it keeps no reference to the enclosing layout.
     */
    private static class InnerWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every navigation is loaded into the same WebView, and returning true tells it the
            // load was handled here.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.click_to_refresh:
                // When offline, the error panel stays up and nothing reloads; when online, the
                // page is reloaded from its current URL.
                updateNetworkState();
                if (Tools.isNetworkAvailable()) {
                    webView.reload();
                }
                break;
            default:
                break;
        }
        Monitor.onViewClickEnd(null);
    }
}
