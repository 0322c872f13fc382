/*
 * Stand-in for the outside web kit's JavaScript dialog result, which cannot be had here: it
 * answers the stock result it wraps.
 */
package com.amazon.android.webkit;

import android.webkit.JsResult;

public class AmazonJsResult {

    protected final JsResult mResult;

    public AmazonJsResult(JsResult result) {
        mResult = result;
    }

    public void confirm() {
        mResult.confirm();
    }

    public void cancel() {
        mResult.cancel();
    }
}
