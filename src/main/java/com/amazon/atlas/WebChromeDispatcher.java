/*
 * Routes the web view's chrome-client callbacks to the delegate lists held in a shared Listeners
 * object. For most callbacks the event is offered to each delegate in list order; the first to
 * return true stops the loop, is logged through DelegateQueue.logHandler, and the default
 * superclass behaviour is skipped. When no delegate claims the event, control falls to the
 * superclass. onCreateWindow and onCloseWindow have no superclass fallback,
 * onGeolocationPermissionsShowPrompt claims without logging, and openFileChooser notifies every
 * delegate and then the superclass.
 */
package com.amazon.atlas;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.amazon.android.webkit.AmazonConsoleMessage;
import com.amazon.android.webkit.AmazonGeolocationPermissions;
import com.amazon.android.webkit.AmazonJsPromptResult;
import com.amazon.android.webkit.AmazonJsResult;
import com.amazon.android.webkit.AmazonValueCallback;
import com.amazon.android.webkit.AmazonWebChromeClient;
import com.amazon.android.webkit.AmazonWebView;
import com.amazon.atlas.event.CloseWindowDelegate;
import com.amazon.atlas.event.ConsoleMessageDelegate;
import com.amazon.atlas.event.CreateWindowDelegate;
import com.amazon.atlas.event.CustomViewDelegate;
import com.amazon.atlas.event.FileChooserDelegate;
import com.amazon.atlas.event.GeolocationDelegate;
import com.amazon.atlas.event.JsDialogDelegate;

/**
 * This class implements {@link AmazonWebChromeClient} and it fulfills the responsibility of
 * delegating {@link AmazonWebChromeClient}'s method calls to the {@link Listeners} object or the
 * super class.
 *
 * @hide
 */
final class WebChromeDispatcher extends AmazonWebChromeClient {

    private static final String TAG = "WebChromeDispatcher";

    /**
     * An instance of {@link Listeners} to register any listeners or delegates.
     */
    private Listeners mListeners;

    /**
     * A null Listeners is logged and replaced with an empty instance, so every later loop reads a
     * real object rather than throwing on a null field.
     */
    public WebChromeDispatcher(Listeners listeners) {
        if (listeners == null) {
            Log.e(TAG, "Null Listeners object");
            mListeners = new Listeners();
        } else {
            mListeners = listeners;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateWindow(final AmazonWebView view, boolean isDialog,
                                  boolean isUserGesture, Bundle resultMsg,
                                  AmazonWebChromeClient.OnCreateWindowCallback callback) {

        // List order is priority: once a delegate returns true, the delegates after it never see
        // the request. The AmazonWebView argument is not passed on, so delegates get only the
        // flags, the bundle and the callback.
        for (CreateWindowDelegate delegate : mListeners.mCreateWindowDelegates) {
            if (delegate.onCreateWindow(isDialog, isUserGesture, resultMsg, callback)) {
                DelegateQueue.logHandler("onCreateWindow", delegate);
                return true;
            }
        }
        // With no delegate claiming the request, false is returned directly and the superclass is
        // never consulted.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCloseWindow(AmazonWebView window) {
        // If no delegate returns true, the method simply ends; there is no superclass call here.
        for (CloseWindowDelegate delegate : mListeners.mCloseWindowDelegates) {
            if (delegate.onCloseWindow(window)) {
                DelegateQueue.logHandler("onCloseWindow", delegate);
                return;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(
            final String origin,
            final AmazonGeolocationPermissions.Callback callback) {

        // Unlike the other claimed events, a geolocation delegate that returns true is not logged
        // through DelegateQueue.logHandler.
        for (GeolocationDelegate delegate : mListeners.mGeolocationDelegates) {
            if (delegate.onGeolocationPermissionsShowPrompt(origin, callback)) {
                return;
            }
        }
        // The superclass gets the same origin and callback only when every delegate declined.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onConsoleMessage(AmazonConsoleMessage consoleMessage) {
        for (ConsoleMessageDelegate delegate : mListeners.mConsoleMessageDelegates) {
            if (delegate.onConsoleMessage(consoleMessage)) {
                DelegateQueue.logHandler("onConsoleMessage", delegate);
                return true;
            }
        }
        // The superclass result becomes the return value, so an unclaimed console message is
        // reported as handled only if the default handler says so.
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHideCustomView() {
        // Hide and show share mCustomViewDelegates, so one delegate can claim both halves of a
        // custom view's lifecycle.
        for (CustomViewDelegate delegate : mListeners.mCustomViewDelegates) {
            if (delegate.onHideCustomView()) {
                DelegateQueue.logHandler("onHideCustomView", delegate);
                return;
            }
        }
        super.onHideCustomView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onJsAlert(AmazonWebView view, String url, String message, AmazonJsResult result) {
        // All four JavaScript dialog kinds iterate the same mJsDialogDelegates list; a delegate
        // returning true keeps the superclass from ever receiving this result object.
        for (JsDialogDelegate delegate : mListeners.mJsDialogDelegates) {
            if (delegate.onJsAlert(url, message, result)) {
                DelegateQueue.logHandler("onJsAlert", delegate);
                return true;
            }
        }
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onJsBeforeUnload(
            AmazonWebView view, String url, String message, AmazonJsResult result) {

        // Same first-true-wins order as onJsAlert, applied to the before-unload dialog.
        for (JsDialogDelegate delegate : mListeners.mJsDialogDelegates) {
            if (delegate.onJsBeforeUnload(url, message, result)) {
                DelegateQueue.logHandler("onJsBeforeUnload", delegate);
                return true;
            }
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onJsConfirm(
            AmazonWebView view, String url, String message, AmazonJsResult result) {
        // A confirm claimed by a delegate returns true without the superclass seeing the result.
        for (JsDialogDelegate delegate : mListeners.mJsDialogDelegates) {
            if (delegate.onJsConfirm(url, message, result)) {
                DelegateQueue.logHandler("onJsConfirm", delegate);
                return true;
            }
        }
        return super.onJsConfirm(view, url, message, result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onJsPrompt(AmazonWebView view, String url, String message, String defaultValue,
                              AmazonJsPromptResult result) {
        // The default value is passed through unchanged to both the delegate and, if unclaimed,
        // the superclass.
        for (JsDialogDelegate delegate : mListeners.mJsDialogDelegates) {
            if (delegate.onJsPrompt(url, message, defaultValue, result)) {
                DelegateQueue.logHandler("onJsPrompt", delegate);
                return true;
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Delegates receive the view itself here, unlike most other callbacks, which drop the view
        // argument.
        for (CustomViewDelegate delegate : mListeners.mCustomViewDelegates) {
            if (delegate.onShowCustomView(view, callback)) {
                DelegateQueue.logHandler("onShowCustomView", delegate);
                return;
            }
        }
        super.onShowCustomView(view, callback);
    }

    /**
     * File chooser delegates.
     * This API does not return a boolean value to indicate whether the event was
     * handled.
     * All listeners will get the event.
     * After all listeners are notified, the super class handler will be called to execute
     * the default action.
     *
     * {@inheritDoc}
     */
    @Override
    public void openFileChooser(AmazonValueCallback<Uri> uploadFile, String acceptType) {
        // Return values are ignored: every delegate is called with the same uploadFile callback,
        // so no delegate can stop the others or the default handler.
        for (FileChooserDelegate delegate : mListeners.mFileChooserDelegates) {
            delegate.openFileChooser(uploadFile, acceptType);
        }
        // Runs after all delegates, even if one of them already acted on uploadFile.
        super.openFileChooser(uploadFile, acceptType);
    }
}
