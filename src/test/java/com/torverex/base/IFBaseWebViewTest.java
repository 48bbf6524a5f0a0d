/*
 * Robolectric tests of IFBaseWebView's setup: its settings, how its WebViewClient handles links,
 * certificate errors and finished pages, and what its download listener starts. A subclass counts
 * loadChartHandler calls instead of running them. The client and download listener are read back
 * from the Robolectric shadow, so each test calls them directly.
 */
package com.torverex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IFBaseWebViewTest {

    private Activity activity;
    private int chartLoads;
    private IFBaseWebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new IFBaseWebView(activity) {
            @Override
            public void loadChartHandler() {
                chartLoads++;
            }
        };
        // Read once right after construction, so the tests rely on the constructor installing the
        // client.
        client = shadowOf(webView).getWebViewClient();
    }

    @Test
    public void settingsLetPagesRunScript() {
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals("utf-8", settings.getDefaultTextEncodingName());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
    }

    @Test
    public void linksGoToBridgeDialerOrView() {
        // The bridge scheme is consumed: no page loads and no activity starts.
        assertTrue(client.shouldOverrideUrlLoading(webView, "wvjbscheme://__BRIDGE_LOADED__"));
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A capitalised Tel: scheme still dials, and the URL is passed unchanged as the intent
        // data.
        assertTrue(client.shouldOverrideUrlLoading(webView, "Tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("Tel:10086", dial.getDataString());

        // Ordinary links also return true, but they load in this same view instead of going to
        // another app.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://localhost/report"));
        assertEquals("http://localhost/report", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void certificateErrorCancels() {
        final boolean[] cancelled = {false};
        // The SslError argument is null; the test watches only the handler's cancel().
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void downloadOpensView() {
        // Only the URL matters here; it becomes the data of a VIEW intent.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://localhost/a.pdf", "", "", "application/pdf", 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/a.pdf", view.getDataString());
    }

    @Test
    public void finishedPageLoadsChart() {
        client.onPageFinished(webView, "http://localhost/report");
        assertEquals(1, chartLoads);
    }
}
