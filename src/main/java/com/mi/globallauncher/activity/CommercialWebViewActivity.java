/*
 * Shows a full-screen WebView that loads the URL from the launching intent, with an optional title
 * and a background picked by light mode.
 */
package com.mi.globallauncher.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

public class CommercialWebViewActivity extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("extra_title");
        if (title != null) {
            setTitle(title);
        }
        mWebView = new WebView(this);
        // extra_ui_mode defaults to true, so an intent without it gets a white background; false
        // gives black.
        mWebView.setBackgroundColor(getIntent().getBooleanExtra("extra_ui_mode", true) ? Color.WHITE : Color.BLACK);
        setContentView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra("extra_url"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when no earlier page is
        // left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
