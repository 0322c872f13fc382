package com.amazon.atlas;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.android.webkit.AmazonWebKitFactory;
import com.amazon.android.webkit.AmazonWebView;
import com.amazon.atlas.event.BackDelegate;
import com.amazon.atlas.event.ContentLoadingListener;
import com.amazon.atlas.event.CustomViewDelegate;
import com.amazon.atlas.event.GeolocationDelegate;
import com.amazon.atlas.event.IntentDelegate;
import com.amazon.atlas.event.LifecycleListener;
import com.amazon.atlas.event.OptionsMenuDelegate;
import com.amazon.atlas.extras.AppViewAccessor;

/**
 * The view of a web app: it holds the web view, routes its events to the registered delegates and
 * listeners, and hosts the features used on it.
 */
public class AppView extends FrameLayout {

    private static final FeatureRegistry sFeatureRegistry = new FeatureRegistry();

    /**
     * The features every AppView uses.
     */
    private static final String[] DEFAULT_FEATURES = {
        Features.Default.CONSOLE_MESSAGE,
        Features.Default.COOKIE_SYNC,
        Features.Default.CREATE_WINDOW,
        Features.Default.CUSTOM_VIEW,
        Features.Default.ERROR_PAGE,
        Features.Default.GEOLOCATION,
        Features.Default.JS_DIALOG,
        Features.Default.SSL_DIALOG,
    };

    static {
        Features.registerBuiltInFeatures();
        AppViewAccessor.setInstance(new AppViewAccessor() {
            @Override
            public Listeners getListeners(AppView obj) {
                return obj.mListeners;
            }
        });
    }

    private final Listeners mListeners = new Listeners();
    private final AppViewConfig mConfig;
    private final AmazonWebKitFactory mWebKitFactory;
    private final AmazonWebView mWebView;

    /**
     * The child shown over the web view by {@link #setMode}, null when there is none.
     */
    private View mMode = null;

    public AppView(Context context, AppViewConfig config) {
        super(context);
        mConfig = config;
        mWebKitFactory = WebKitInfo.getWebKitFactory(context, config.getPreferredWebViewBackend());
        mWebView = mWebKitFactory.createWebView(context, 0, null, false, config.getBundle());
        mWebView.setWebViewClient(new WebViewDispatcher(mListeners));
        mWebView.setWebChromeClient(new WebChromeDispatcher(mListeners));
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        for (String feature : DEFAULT_FEATURES) {
            useFeature(feature);
        }
    }

    /**
     * Register a feature class under an ID, so that any AppView can use it.
     *
     * @throws IllegalArgumentException if the ID is already registered
     */
    public static void registerFeature(String feature, Class<? extends Feature> klass) {
        sFeatureRegistry.register(feature, klass);
    }

    /**
     * Create a new instance of a registered feature and initialize it on this view.
     *
     * @return the feature, or null if the ID is unknown or the feature failed to load
     */
    public Feature useFeature(String feature) {
        return sFeatureRegistry.use(feature, this);
    }

    public AmazonWebView getWebView() {
        return mWebView;
    }

    public AppViewConfig getConfig() {
        return mConfig;
    }

    public AmazonWebKitFactory getWebKitFactory() {
        return mWebKitFactory;
    }

    public WebKitInfo.WebViewBackend getWebViewBackend() {
        return WebKitInfo.getActualWebViewBackend(mWebKitFactory);
    }

    /**
     * @return the Activity this view's context wraps, or null if there is none
     */
    public Activity getActivity() {
        Context ctx = getContext();
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    /**
     * Inflate a layout as a hidden child of this view.
     */
    public View inflateChild(int layoutId) {
        View child = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        child.setVisibility(View.GONE);
        addView(child);
        return child;
    }

    /**
     * Show a child made by {@link #inflateChild} over the web view.
     */
    public void setMode(View mode) {
        resetMode();
        mMode = mode;
        mMode.setVisibility(View.VISIBLE);
        mMode.bringToFront();
    }

    /**
     * Hide the child shown by {@link #setMode}, if any.
     */
    public void resetMode() {
        if (mMode != null) {
            mMode.setVisibility(View.GONE);
            mMode = null;
        }
    }

    public void addContentLoadingListener(ContentLoadingListener listener) {
        mListeners.mContentLoadingListeners.add(listener);
    }

    public void addLifecycleListener(LifecycleListener listener) {
        mListeners.mLifecycleListeners.add(listener);
    }

    public void addBackDelegate(BackDelegate delegate) {
        mListeners.mBackDelegates.add(Priority.APP, delegate);
    }

    public void addCustomViewDelegate(CustomViewDelegate delegate) {
        mListeners.mCustomViewDelegates.add(Priority.APP, delegate);
    }

    public void addIntentDelegate(IntentDelegate delegate) {
        mListeners.mIntentDelegates.add(Priority.APP, delegate);
    }

    public void addGeolocationDelegate(GeolocationDelegate delegate) {
        mListeners.mGeolocationDelegates.add(Priority.APP, delegate);
    }

    public void addOptionsMenuDelegate(OptionsMenuDelegate delegate) {
        mListeners.mOptionsMenuDelegates.add(Priority.APP, delegate);
    }

    /**
     * Restore the web view from a saved state, or load the URL when there is no state it can
     * restore.
     */
    public void restoreStateOrLoadUrl(Bundle state, String url) {
        if (state == null || mWebView.restoreState(state) == null) {
            mWebView.loadUrl(url);
        }
    }

    public void saveState(Bundle outState) {
        mWebView.saveState(outState);
    }

    public void onFocus() {
        for (LifecycleListener listener : mListeners.mLifecycleListeners) {
            listener.onFocus();
        }
    }

    public void onBlur() {
        for (LifecycleListener listener : mListeners.mLifecycleListeners) {
            listener.onBlur();
        }
    }

    /**
     * The first back delegate that returns true handles the key; otherwise the web view goes back
     * in its history if it can.
     *
     * @return true if the back key was handled
     */
    public boolean onBackPressed() {
        for (BackDelegate delegate : mListeners.mBackDelegates) {
            if (delegate.onBackPressed()) {
                DelegateQueue.logHandler("onBackPressed", delegate);
                return true;
            }
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * @return true if an intent delegate handled the intent
     */
    public boolean onNewIntent(Intent intent) {
        for (IntentDelegate delegate : mListeners.mIntentDelegates) {
            if (delegate.onNewIntent(intent)) {
                DelegateQueue.logHandler("onNewIntent", delegate);
                return true;
            }
        }
        return false;
    }

    public void onCreateOptionsMenu(Menu menu) {
        for (OptionsMenuDelegate delegate : mListeners.mOptionsMenuDelegates) {
            delegate.onCreateOptionsMenu(menu);
        }
    }

    /**
     * @return true if an options menu delegate handled the item
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        for (OptionsMenuDelegate delegate : mListeners.mOptionsMenuDelegates) {
            if (delegate.onOptionsItemSelected(item)) {
                DelegateQueue.logHandler("onOptionsItemSelected", delegate);
                return true;
            }
        }
        return false;
    }
}
