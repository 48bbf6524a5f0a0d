/*
 * Sets up a WebView with a JavaScript bridge for showing web pages in the app. The constructor
 * applies fixed settings, runs a hook that subclasses can override, installs one shared view
 * client and a chrome client, and sends downloads to an outside viewer. The view client picks, for
 * each URL, whether the bridge, the dialer or this view handles it. It also refuses any page with
 * an SSL error and calls loadChartHandler after each page finishes, so subclasses can act on a
 * loaded page.
 */
package com.torverex.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gzsll.jsbridge.WVJBWebView;
import com.gzsll.jsbridge.WVJBWebViewClient;

/**
 * webview基类
 */
public class IFBaseWebView extends WVJBWebView {

    public IFBaseWebView(Context context) {
        super(context);

        initBaseAttrs();
        // Overrides of this hook run before the subclass's own field initializers and constructor
        // body, so they cannot rely on the subclass's fields.
        initSelfSpecialAttr();
        initWebViewClient();

        // Downloads are not fetched here; the URL goes to whatever activity handles ACTION_VIEW
        // for it.
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(i);
            }
        });
    }


    private void initBaseAttrs() {
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDisplayZoomControls(false);

        // The directory is created if absent.
        String appCachePath = getContext().getDir("fr_rn_database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath( appCachePath );
        webSettings.setGeolocationEnabled( true );

        webSettings.setSavePassword(false);
        // Mixed-content mode exists only from Lollipop on, so older versions keep the WebView's
        // own handling of HTTP content on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    /**
     * 由子类扩展子类专属属性
     */
    protected void initSelfSpecialAttr() {
    }


    /**
     * 初始化WebViewClient和WebChromeClient
     */
    protected void initWebViewClient() {
        setWebViewClient(getViewClient());
        setWebChromeClient(new IFBaseWebChromeClient());
    }

    private IFBaseWebViewClient client = null;
    /**
     * Creates one client bound to this view the first time and returns that same instance
     * afterwards, so overrides of initWebViewClient can reuse it.
     */
    protected IFBaseWebViewClient getViewClient() {
        if (client == null) {
            client = new IFBaseWebViewClient(this);
        }
        return client;
    }

    protected class IFBaseWebViewClient extends WVJBWebViewClient {

        public IFBaseWebViewClient(WVJBWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            loadChartHandler();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = true;
            if (url.startsWith("wvjbscheme")) {
                ret = super.shouldOverrideUrlLoading(view, url);
            } else if (url.toUpperCase().startsWith("TEL:")) {
                //拨打电话
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_DIAL, uri);
                getContext().startActivity(i);
            } else {
                view.loadUrl(url);
            }
            return ret;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes any certificate error stop the load instead of going on.
            handler.cancel();
        }
    }

    protected class IFBaseWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        }
    }


    private void initWebViewCookie() {
    }

    public void loadChartHandler() {
    }
}
