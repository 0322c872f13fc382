package com.amazon.atlas.extras;

import android.graphics.Bitmap;

import com.amazon.android.webkit.AmazonCookieSyncManager;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.event.ContentLoadingListener;
import com.amazon.atlas.event.LifecycleListener;

/**
 * CookieExtra takes care of synchronising cookies from the WebView to Android
 * CookieManager so they can be properly persisted to storage at OS level
 * between application lifecycles.
 */
public class CookieExtra implements Feature, ContentLoadingListener, LifecycleListener {
    private AmazonCookieSyncManager mMgr;

    @Override
    public void initialize(AppView appView) {
        // The sync manager must be initialized with a context before getCookieSyncManager is used.
        AmazonCookieSyncManager.initialize(appView.getContext());
        mMgr = appView.getWebKitFactory().getCookieSyncManager();
        appView.addContentLoadingListener(this);
        appView.addLifecycleListener(this);
    }

    @Override
    public void onPageFinished(String url) {
        // Cookies are synced after every finished page.
        mMgr.sync();
    }

    @Override
    public void onLoadResource(String url) { }

    @Override
    public void onPageStarted(String url, Bitmap favicon) { }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) { }

    @Override
    public void onBlur() {
        // Syncing runs only while the view has focus; onFocus restarts it.
        mMgr.stopSync();
    }

    @Override
    public void onFocus() {
        mMgr.startSync();
    }
}
