/*
 * Displays a payment page that arrives as an HTML string in the "html" intent extra, inside a
 * WebView with JavaScript enabled.
 */
package com.cydavel.nature.modules.shopcar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.cydavel.base.BaseActivity;
import com.cydavel.nature.constants.ServerAPI;
import com.cydavel.shop.R;

/**
 * Shows the UnionPay page the server generated ("html").
 */
public class UnionPayActivity extends BaseActivity {

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderweb);
        setActionBarTitle("银联支付");
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Using ServerAPI.serverBaseUrl as the base lets relative links and form targets in the
        // page resolve against the server. The data is read as UTF-8 HTML.
        webView.loadDataWithBaseURL(ServerAPI.serverBaseUrl, getIntent().getStringExtra("html"), "text/html", "utf-8", null);
    }
}
