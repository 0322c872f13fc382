package com.amazon.atlas.event;

import android.view.View;

import com.amazon.android.webkit.AmazonWebChromeClient;

/**
 * This interface is implemented to receive notification of the display of custom view.
 *
 * @see com.amazon.android.webkit.AmazonWebChromeClient#onShowCustomView
 *
 */
public interface CustomViewDelegate {
    /**
     * Notify the host application that the current page would like to show a custom View.
     *
     * @param view is the View object to be shown.
     * @param callback is the callback to be invoked if and when the view
     *                 is dismissed.
     * @return true if the view was shown, false if there was no suitable delegate to perform the show
     */
    boolean onShowCustomView(View view, AmazonWebChromeClient.CustomViewCallback callback);

    /**
     * Notify the host application that the current page would like to hide its custom view.
     *
     * @return true if the view was hidden, false if there was no suitable delegate to perform the hide
     */
    boolean onHideCustomView();
}
