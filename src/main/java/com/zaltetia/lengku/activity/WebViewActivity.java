/*
 * Shows a web page with a back button; the toolbar title and the page address come from the
 * starting intent's "title" and "url" extras.
 */
package com.zaltetia.lengku.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltetia.lengku.R;
import com.zaltetia.lengku.base.BaseActivity;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected String getActionBarTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        WebView webView = findViewById(R.id.webview);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
