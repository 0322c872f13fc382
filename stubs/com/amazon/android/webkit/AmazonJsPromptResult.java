/*
 * Stand-in for the outside web kit's JavaScript prompt result, which cannot be had here: it
 * answers the stock prompt result it wraps.
 */
package com.amazon.android.webkit;

import android.webkit.JsPromptResult;

public class AmazonJsPromptResult extends AmazonJsResult {

    public AmazonJsPromptResult(JsPromptResult result) {
        super(result);
    }

    public void confirm(String value) {
        ((JsPromptResult) mResult).confirm(value);
    }
}
