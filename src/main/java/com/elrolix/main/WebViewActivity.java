package com.elrolix.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrolix.base.VFragmentActivity;

import net.homesafe.R;

/**
 * Shows the page given under com.HomeSafe.EXTRA_URL, for devices with no browser.
 */
public class WebViewActivity extends VFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = findViewById(R.id.web_view);
        // Links open inside this view, as there is no browser to hand them to.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("com.HomeSafe.EXTRA_URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
