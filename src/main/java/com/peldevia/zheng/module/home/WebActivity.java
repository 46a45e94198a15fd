/*
 * Sets the title bar and configures the WebView in initView, then loads the page in initData,
 * which relies on initView having assigned webView first. No presenter is created.
 */
package com.peldevia.zheng.module.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;

/**
 * Shows the web page of the "url" extra under the title of "titlestr" (else 详情); links open
 * inside.
 */
public class WebActivity extends BaseActivity<BasePresenter> {

    private WebView webView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("titlestr");
        defaultInit(this, title == null ? "详情" : title, true);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, followed links would be handed to another app instead of
        // loading in this WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
