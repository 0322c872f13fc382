package com.amazon.atlas.event;

/**
 * A set of delegate that get an opportunity to handle the URL loading of any
 * WebView content before they process it. This can be used to re-direct the user
 * to another URL to fetch the content, completely handle the content later or as
 * a destination means to implement custom server-side HTTP response tagging.
 *
 */
public interface UrlOverrideDelegate {
    /**
     * Called before any standard processing takes place on a URL that is about to be loaded by the webview.
     *
     * @param url the URL being loaded
     * @return the decision on whether or not to override
     */
    UrlOverrideDecision onUrlLoading(String url);
}
