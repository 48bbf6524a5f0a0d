/*
 * Stand-in for the JavaScript bridge library's WVJBWebView, which no registry here serves: a
 * WebView that carries the bridge.
 */
package com.gzsll.jsbridge;

import android.content.Context;
import android.webkit.WebView;

public class WVJBWebView extends WebView {

    public WVJBWebView(Context context) {
        super(context);
    }
}
