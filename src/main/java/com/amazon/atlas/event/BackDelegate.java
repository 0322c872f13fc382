package com.amazon.atlas.event;

/**
 * Given the opportunity to handle a backwards navigation prior to the WebView receiving it, either
 * via the soft-hard-key or explicit application/activity action, and 'handle' it. The same rules apply
 * as for general android.app.Activity.onBackPressed - eg. delegates get first-shot at handling
 * the event and if none claim it the default behaviour of WebView gets preserved.
 *
 */
public interface BackDelegate {
    /**
     * Called when the application wishes to navigate backwards.
     *
     * @return true if the backwards navigation is handled, false otherwise
     */
    boolean onBackPressed();
}
