/*
 * Stand-in for the outside web kit's chrome client, which cannot be had here: the callbacks
 * AmazonWebView bridges from the stock client, with the stock defaults.
 */
package com.amazon.android.webkit;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * The default openFileChooser does nothing, yet AmazonWebView's bridged onShowFileChooser returns
 * true, so the stock file callback goes unanswered unless a subclass overrides this.
 */
public class AmazonWebChromeClient {

    public interface OnCreateWindowCallback {
        void allow(AmazonWebView view);
    }

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    public boolean onCreateWindow(AmazonWebView view, boolean isDialog, boolean isUserGesture,
            Bundle resultMsg, OnCreateWindowCallback callback) {
        return false;
    }

    public void onCloseWindow(AmazonWebView window) {
    }

    public void onGeolocationPermissionsShowPrompt(String origin,
            AmazonGeolocationPermissions.Callback callback) {
    }

    public boolean onConsoleMessage(AmazonConsoleMessage consoleMessage) {
        return false;
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public boolean onJsAlert(AmazonWebView view, String url, String message,
            AmazonJsResult result) {
        return false;
    }

    public boolean onJsBeforeUnload(AmazonWebView view, String url, String message,
            AmazonJsResult result) {
        return false;
    }

    public boolean onJsConfirm(AmazonWebView view, String url, String message,
            AmazonJsResult result) {
        return false;
    }

    public boolean onJsPrompt(AmazonWebView view, String url, String message,
            String defaultValue, AmazonJsPromptResult result) {
        return false;
    }

    public void openFileChooser(AmazonValueCallback<Uri> uploadFile, String acceptType) {
    }
}
