/*
 * Stand-in for the outside web kit's view client, which cannot be had here: the callbacks
 * AmazonWebView bridges from the stock client, with the stock defaults.
 */
package com.amazon.android.webkit;

import android.graphics.Bitmap;
import android.net.http.SslError;

public class AmazonWebViewClient {

    public void onPageStarted(AmazonWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(AmazonWebView view, String url) {
    }

    public void onLoadResource(AmazonWebView view, String url) {
    }

    public void onReceivedError(AmazonWebView view, int errorCode, String description,
            String failingUrl) {
    }

    public void onReceivedSslError(AmazonWebView view, AmazonSslErrorHandler handler,
            SslError error) {
        handler.cancel();
    }

    public boolean shouldOverrideUrlLoading(AmazonWebView view, String url) {
        return false;
    }
}
