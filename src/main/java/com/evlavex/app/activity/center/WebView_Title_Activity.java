/*
 * Shows a web page whose url and optional title arrive as intent extras. initData reads the
 * extras, configures the WebView and loads the url. onCreate then attaches the clients, so links
 * open inside the same view and the title of each page replaces the title text.
 */
package com.evlavex.app.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.S;
import com.evlavex.app.R;
import com.evlavex.app.base.BaseActivity;

public class WebView_Title_Activity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        titleText.setText("推荐");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        virtualText.setVisibility(View.GONE);
    }

    private String url;
    private String title;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which is expected to call initData and assign webView.
        // Otherwise webView is still null here.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String tilte) {
                super.onReceivedTitle(view, tilte);
                L.d("ANDROID_LAB", "TITLE=" + tilte);
                titleText.setText(tilte);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            // Loads every link in this same WebView and returns true, so the navigation is not
            // passed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

        });

    }

    @Override
    public void initData() {
        readExtras();
        if(!S.isEmpty(title) ){
            titleText.setText(title);
        }
        webView = (WebView) findView(R.id.webview);
        configWebView(webView);
        if (!S.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void configWebView(WebView webView) {

        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setJavaScriptEnabled(true);

        /**
         * 用于设置Webview应该将整个内容缩放至适合屏幕大小，然后才能让它显示在屏幕上。
         */
        webView.getSettings().setLoadWithOverviewMode(true);

        // File access is turned off, while JavaScript stays enabled for loaded pages.
        webView.getSettings().setAllowFileAccess(false);

        // CookieManager is a process-wide singleton, so accepting cookies here applies to every
        // WebView in the app, not just this one.
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * url and title stay null when there is no intent or no extras. initData uses them only after
     * the S.isEmpty checks.
     */
    private void readExtras() {
        Intent intent=getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                url = b.getString("url");
                L.i("weburl", url);
                title = b.getString("title");
            }
        }
    }



    @Override
    public void widgetClick(View v) {
        // Only the back arrow in the title bar is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_left:
                this.finish();
                break;
        }
    }

}
