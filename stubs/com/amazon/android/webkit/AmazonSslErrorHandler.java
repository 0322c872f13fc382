/*
 * Stand-in for the outside web kit's SSL error handler, which cannot be had here: it answers the
 * stock handler it wraps.
 */
package com.amazon.android.webkit;

import android.webkit.SslErrorHandler;

public class AmazonSslErrorHandler {

    private final SslErrorHandler mHandler;

    public AmazonSslErrorHandler(SslErrorHandler handler) {
        mHandler = handler;
    }

    public void proceed() {
        mHandler.proceed();
    }

    public void cancel() {
        mHandler.cancel();
    }
}
