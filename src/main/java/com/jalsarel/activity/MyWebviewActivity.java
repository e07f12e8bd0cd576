/*
 * Fills the screen with a WebView that has JavaScript on and loads the page given in the "url"
 * extra.
 */
package com.jalsarel.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalsarel.topu.BaseActivity;
import com.jalsarel.topu.R;

/**
 * Shows the web page of the "url" extra: course pages, about, feedback and buying.
 */
public class MyWebviewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        setActionBar(getActionBar(), R.string.app_name);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when none remains.
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }
}
