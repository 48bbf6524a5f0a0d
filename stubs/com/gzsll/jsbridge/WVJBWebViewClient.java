/*
 * Stand-in for the JavaScript bridge library's WVJBWebViewClient: it takes the bridge's message
 * URLs, so the page does not navigate to them.
 */
package com.gzsll.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVJBWebViewClient extends WebViewClient {

    private static final String SCHEME = "wvjbscheme";

    public WVJBWebViewClient(WVJBWebView webView) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url.startsWith(SCHEME) || super.shouldOverrideUrlLoading(view, url);
    }
}
