package com.amazon.atlas.event;

import android.os.Bundle;

import com.amazon.android.webkit.AmazonWebChromeClient;

/**
 * This interface is implemented to receive notification of the creation of a new window.
 *
 * @see com.amazon.android.webkit.AmazonWebChromeClient#onCreateWindow
 *
 */
public interface CreateWindowDelegate {
    /**
     * Tell the client to create a new browser view window. If the client
     * succeeds, it should hand a {@link com.amazon.android.webkit.AmazonWebView}
     * for the new window to the given callback and return true.
     *
     * @param isDialog
     *            False if a real host application window is desired, otherwise
     *            a dialog based {@link com.amazon.android.webkit.AmazonWebView} will be created.
     * @param isUserGesture
     *            Whether the window creation was initiated by a user gesture.
     * @param extra
     *            Extra data for creating the new window.
     * @param callback
     *            The callback that receives the browser view for the new window.
     * @return true if the client has an appropriate browser view for the
     *         application to use to display the new window, false if we should not create such a window
     */
    boolean onCreateWindow(boolean isDialog, boolean isUserGesture, Bundle extra,
        AmazonWebChromeClient.OnCreateWindowCallback callback);
}
