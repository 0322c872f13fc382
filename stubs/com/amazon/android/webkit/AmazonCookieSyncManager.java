/*
 * Stand-in for the outside web kit's cookie sync manager, which cannot be had here: it hands on
 * to the stock android.webkit.CookieSyncManager.
 */
package com.amazon.android.webkit;

import android.content.Context;
import android.webkit.CookieSyncManager;

@SuppressWarnings("deprecation")
public class AmazonCookieSyncManager {

    public static void initialize(Context context) {
        CookieSyncManager.createInstance(context);
    }

    public void sync() {
        CookieSyncManager.getInstance().sync();
    }

    public void startSync() {
        CookieSyncManager.getInstance().startSync();
    }

    public void stopSync() {
        CookieSyncManager.getInstance().stopSync();
    }
}
