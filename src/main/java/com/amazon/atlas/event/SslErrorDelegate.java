package com.amazon.atlas.event;

import android.net.http.SslError;

import com.amazon.android.webkit.AmazonSslErrorHandler;

/**
 * This interface is implemented to receive notification of an SSL error.
 *
 * @see com.amazon.android.webkit.AmazonWebViewClient#onReceivedSslError
 *
 */
public interface SslErrorDelegate {
    /**
     * Notify the host application that an SSL error occurred while loading a
     * resource.
     *
     * @param handler
     *            The SSL error handler.
     * @param error
     *            The SSL error object.
     * @return true if we handled the event, false if no suitable delegates were found
     */
    boolean onReceivedSslError(AmazonSslErrorHandler handler, SslError error);
}
