package com.amazon.atlas.extras;

import android.content.Context;
import android.os.Bundle;

import com.amazon.android.webkit.AmazonWebChromeClient;
import com.amazon.android.webkit.AmazonWebView;
import com.amazon.android.webkit.AmazonWebViewClient;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.Listeners;
import com.amazon.atlas.Priority;
import com.amazon.atlas.event.CreateWindowDelegate;
import com.amazon.atlas.utils.Utils;

/**
 * Provides support for the handling WebChromeClient#onCreateWindow events.
 *
 * This is conceptually done by spawning a temporary WebView and then launching
 * the URL for that into an alternate non-WebView browser. While this loads the
 * requisite resources to generate the URL in the background, it's generally not
 * very performant.
 */
public class CreateWindowExtra implements Feature, CreateWindowDelegate {
    private static final String TAG = "NewWindowExtra";

    private AppView mAppView;

    @Override
    public void initialize(AppView appView) {
        mAppView = appView;
        final Listeners l = AppViewAccessor.getInstance().getListeners(mAppView);
        l.mCreateWindowDelegates.add(Priority.FALLBACK, this);
    }

    private class WebViewClient extends AmazonWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(AmazonWebView view, String url) {
            // The first navigation in the new window goes to the external browser and the
            // temporary view is destroyed; returning true keeps it from loading there.
            Utils.launchInBrowser(mAppView.getContext(), url, TAG);
            view.destroy();
            return true;
        }
    }

    @Override
    public boolean onCreateWindow(boolean isDialog, boolean isUserGesture,
                                  Bundle extra,
                                  AmazonWebChromeClient.OnCreateWindowCallback callback) {
        final Context ctx = mAppView.getContext();
        final AmazonWebView v = mAppView.getWebKitFactory().createWebView(ctx, 0, null, false, extra);
        v.setWebViewClient(new WebViewClient());
        // Handing the view to the callback lets the opener navigate it, which triggers the
        // redirect above.
        callback.allow(v);
        // Always claims the request, whatever isDialog or isUserGesture are.
        return true;
    }
}
