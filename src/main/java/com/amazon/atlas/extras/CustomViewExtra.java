package com.amazon.atlas.extras;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.android.webkit.AmazonWebChromeClient;
import com.amazon.android.webkit.AmazonWebView;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.event.BackDelegate;
import com.amazon.atlas.event.CustomViewDelegate;
import com.amazon.atlas.event.LifecycleListener;
import com.amazon.cedar.R;

/**
 * CustomViewExtra takes care of fullscreen mode of WebView implementation (e.g.)
 * playing a video fullscreen based on the WebView extra implementation.
 */
public class CustomViewExtra implements Feature, LifecycleListener, BackDelegate, CustomViewDelegate {
    private static final String TAG = "CustomViewExtra";

    private AppView mAppView;
    private AmazonWebView mWebView;
    private ViewGroup mFullScreenLayout;

    // The saved values from before we switched into custom view mode.
    private int mCurrentScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private View mCurrentCustomView = null;
    private AmazonWebChromeClient.CustomViewCallback mCurrentCustomViewCallback = null;

    @Override
    public void initialize(AppView appView) {
        mAppView = appView;
        mWebView = mAppView.getWebView();

        // inflate the full screen layout
        final View child = mAppView.inflateChild(R.layout.full_screen_view);
        // Without a ViewGroup layout, onShowCustomView refuses every request.
        if (child != null && child instanceof ViewGroup) {
            mFullScreenLayout = (ViewGroup)child;
        }
        else {
            mFullScreenLayout = null;
            Log.w(TAG, "Invalid full screen layout");
        }

        mAppView.addLifecycleListener(this);
        mAppView.addBackDelegate(this);
        mAppView.addCustomViewDelegate(this);
    }

    @Override
    public void onFocus() { }

    @Override
    public void onBlur() {
        // Losing focus leaves fullscreen, restoring orientation and the WebView.
        onHideCustomView();
    }

    // if showing custom view when back pressed, BackDelegate will exit from
    // custom view mode
    @Override
    public boolean onBackPressed() {
        boolean ret = false;
        // Returns false when no custom view is shown, leaving back navigation to others.
        if (mCurrentCustomView != null) {
            ret = true;
            onHideCustomView();
        }

        return ret;
    }

    // CustomViewDelegate methods
    /**
     * Invoked when the host app wants to transition into "full screen" mode for video
     * playback. The WebView is hidden and the provided View is shown in its place.
     * The process to transition is roughly outlined below:
     * (1) Save the activity's current orientation into mCurrentScreenOrientation
     * (2) Set the Screen Orientation to Landscape
     * (3) Hide the WebView
     * (4) Add the provided View into the mFullScreenLayout and show it
     * The provided View is saved into mCurrentCustomView.
     */
    @Override
    public boolean onShowCustomView(View view, AmazonWebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time; a second request is refused.
        if (mFullScreenLayout != null && mWebView != null &&
            mCurrentCustomView == null) {
            // Saved before the try so onHideCustomView can undo a partial switch if a later step
            // throws.
            mCurrentCustomView = view;
            mCurrentCustomViewCallback = callback;

            try {
                // Save the current screen orientation
                Activity activity = mAppView.getActivity();
                if (activity != null) {
                    // Saved only when an activity is present; otherwise the previous value,
                    // initially UNSPECIFIED, is what gets restored.
                    mCurrentScreenOrientation = activity.getRequestedOrientation();

                    // Set the orientation to landscape
                    activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                // hide the web view
                mWebView.setVisibility(View.GONE);
                mFullScreenLayout.addView(view, new RelativeLayout.LayoutParams(
                                               RelativeLayout.LayoutParams.MATCH_PARENT,
                                               RelativeLayout.LayoutParams.MATCH_PARENT));
                mFullScreenLayout.setVisibility(View.VISIBLE);
            } catch (RuntimeException e) {
                // Failed to show the view. Hide the view to leave the state
                // as it was
                onHideCustomView();
                // Rethrown after cleanup, so the caller still sees the failure.
                throw e;
            }
        } else {
            Log.i(TAG, "Cannot show custom view");
            // A refused view is told at once that it was hidden.
            callback.onCustomViewHidden();
        }
        // Returns true even when refused, because the callback has already been answered.
        return true;
    }

    /**
     * Invoked when the host app wants to transition out of fullscreen mode
     * (ie: video playback finished). This facilitates leaving fullscreen mode
     * in the reverse order that we transition into fullscreen mode in
     * onShowCustomView. The exact process is as follows:
     * (1) Set the Screen Orientation back to the what was saved
     * (2) Remove the current custom view from mFullScreenLayout and hide it
     * (3) Notify the callback that the custom view is hidden
     * (4) Show the WebView again and bring it to the front
     */
    @Override
    public boolean onHideCustomView() {
        boolean ret = false;
        if (mCurrentCustomView != null) {
            ret = true;

            try {
                // set the orientation back to what it was before
                Activity activity = mAppView.getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(mCurrentScreenOrientation);
                }

                // Remove the current custom view from the mFullScreenLayout
                if (mFullScreenLayout != null) {
                    mFullScreenLayout.removeView(mCurrentCustomView);
                    mFullScreenLayout.setVisibility(View.GONE);
                }
            } finally {
                // Runs even if restoring orientation or removing the view throws, so state is
                // cleared and the WebView reappears.
                mCurrentCustomView = null;
                if (mCurrentCustomViewCallback != null) {
                    mCurrentCustomViewCallback.onCustomViewHidden();
                    // Cleared so the callback fires at most once per shown view.
                    mCurrentCustomViewCallback = null;
                }
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                    // Raised to the top of its parent's drawing order.
                    mWebView.bringToFront();
                }
            }

        }
        // Calling onHideCustomView() when there is no custom view does nothing

        return ret;
    }
}
