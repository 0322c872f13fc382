/*
 * Stand-in for the outside web kit's web view, which cannot be had here. The renderer is not
 * rebuilt: the view stands on the stock android.webkit.WebView, and the stock clients' callbacks
 * are bridged to the Amazon clients set on it.
 */
package com.amazon.android.webkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Each setter swaps in a stock client adapter that passes this view instead of the stock view
 * argument, and wraps stock results and callbacks so the Amazon client's answers flow back to the
 * stock ones.
 */
public class AmazonWebView extends WebView {

    public AmazonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWebViewClient(final AmazonWebViewClient client) {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(AmazonWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(AmazonWebView.this, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                client.onLoadResource(AmazonWebView.this, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                client.onReceivedError(AmazonWebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(AmazonWebView.this, new AmazonSslErrorHandler(handler),
                        error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(AmazonWebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final AmazonWebChromeClient client) {
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                    final Message resultMsg) {
                return client.onCreateWindow(AmazonWebView.this, isDialog, isUserGesture,
                        resultMsg.getData(), new AmazonWebChromeClient.OnCreateWindowCallback() {
                            @Override
                            public void allow(AmazonWebView newView) {
                                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newView);
                                resultMsg.sendToTarget();
                            }
                        });
            }

            @Override
            public void onCloseWindow(WebView window) {
                client.onCloseWindow(AmazonWebView.this);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                    final GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin,
                        new AmazonGeolocationPermissions.Callback() {
                            @Override
                            public void invoke(String origin, boolean allow, boolean retain) {
                                callback.invoke(origin, allow, retain);
                            }
                        });
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                return client.onConsoleMessage(new AmazonConsoleMessage(message.message(),
                        message.sourceId(), message.lineNumber(),
                        AmazonConsoleMessage.MessageLevel.valueOf(message.messageLevel().name())));
            }

            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                client.onShowCustomView(view, new AmazonWebChromeClient.CustomViewCallback() {
                    @Override
                    public void onCustomViewHidden() {
                        callback.onCustomViewHidden();
                    }
                });
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return client.onJsAlert(AmazonWebView.this, url, message, new AmazonJsResult(result));
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return client.onJsConfirm(AmazonWebView.this, url, message,
                        new AmazonJsResult(result));
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message,
                    JsResult result) {
                return client.onJsBeforeUnload(AmazonWebView.this, url, message,
                        new AmazonJsResult(result));
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                    String defaultValue, JsPromptResult result) {
                return client.onJsPrompt(AmazonWebView.this, url, message, defaultValue,
                        new AmazonJsPromptResult(result));
            }

            @Override
            public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> callback,
                    FileChooserParams params) {
                // At most one Uri reaches the stock callback, so a multiple-selection chooser
                // yields one file; returning true, unlike the stock default false, tells the stock
                // view that this callback will be answered, which then rests on the client's
                // openFileChooser.
                client.openFileChooser(new AmazonValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        callback.onReceiveValue(value == null ? null : new Uri[] {value});
                    }
                }, TextUtils.join(",", params.getAcceptTypes()));
                return true;
            }
        });
    }
}
