package com.amazon.atlas.event;

import com.amazon.android.webkit.AmazonWebView;

/**
 * This interface is implemented to receive notification of the closing of a window.
 *
 * @see com.amazon.android.webkit.AmazonWebChromeClient#onCloseWindow
 *
 */
public interface CloseWindowDelegate {

    /**
     * Notify the host application that the current page should be closed.
     *
     * @param window The {@link AmazonWebView} that needs to be closed.
     * @return true if we handled the close event, false if no suitable delegates were found
     */
    boolean onCloseWindow(AmazonWebView window);
}
