package com.amazon.atlas;

import com.amazon.android.webkit.AmazonWebView;

/**
 * The abstract interface for applying script bindings to an {@link
 * com.amazon.android.webkit.AmazonWebView}, which lets the web site running in
 * that web view make calls into the application.
 */
public interface ScriptBindings {

    /**
     * Apply the script bindings to the given AmazonWebView.
     *
     * @param amazonWebView The AmazonWebView on which to install the script
     *                      bindings.
     */
    public void apply(AmazonWebView amazonWebView);
}
