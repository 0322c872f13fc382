/*
 * Callbacks for page-load progress: start, each resource fetched, finish, and load errors.
 */
package com.amazon.atlas.event;

import android.graphics.Bitmap;

public interface ContentLoadingListener {
    void onPageStarted(String url, Bitmap favicon);
    void onLoadResource(String url);
    void onPageFinished(String url);
    void onReceivedError(int errorCode, String description, String failingUrl);
}
