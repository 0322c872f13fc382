package com.amazon.atlas;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;

import com.amazon.android.webkit.AmazonSslErrorHandler;
import com.amazon.android.webkit.AmazonWebView;
import com.amazon.android.webkit.AmazonWebViewClient;
import com.amazon.atlas.event.ContentLoadingListener;
import com.amazon.atlas.event.SslErrorDelegate;
import com.amazon.atlas.event.UrlOverrideDecision;
import com.amazon.atlas.event.UrlOverrideDelegate;

/**
 * This class implements {@link AmazonWebViewClient} and it fulfills the responsibility of
 * delegating {@link AmazonWebViewClient}'s method calls to the {@link Listeners} object or the
 * super class.
 *
 * @hide
 */
final class WebViewDispatcher extends AmazonWebViewClient {

    private static final String TAG = "WebViewDispatcher";

    /**
     * An instance of {@link Listeners} to register any listeners or delegates.
     */
    private Listeners mListeners;

    /**
     * A null argument is logged and replaced with a new Listeners instance rather than rejected,
     * so mListeners is never null after construction.
     */
    public WebViewDispatcher(Listeners listeners) {
        if (listeners == null) {
            Log.e(TAG, "Null Listeners object");
            mListeners = new Listeners();
        } else {
            mListeners = listeners;
        }
    }

    /**
     * Content loading listeners.
     * This API does not return a boolean value to indicate whether the event was
     * handled.
     * All listeners will get the event.
     * After all listeners are notified, the super class handler will be called to execute
     * the default action.
     *
     * {@inheritDoc}
     */
    @Override
    public void onLoadResource(AmazonWebView view, String url) {
        for (ContentLoadingListener listener : mListeners.mContentLoadingListeners) {
            listener.onLoadResource(url);
        }
        super.onLoadResource(view, url);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageFinished(AmazonWebView view, String url) {
        // Every listener is notified and none can suppress the superclass call. The same applies
        // to onPageStarted and onReceivedError.
        for (ContentLoadingListener listener : mListeners.mContentLoadingListeners) {
            listener.onPageFinished(url);
        }
        super.onPageFinished(view, url);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageStarted(AmazonWebView view, String url, Bitmap favicon) {
        for (ContentLoadingListener listener : mListeners.mContentLoadingListeners) {
            listener.onPageStarted(url, favicon);
        }
        super.onPageStarted(view, url, favicon);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedError(AmazonWebView view, int errorCode, String description,
            String failingUrl) {
        // Listeners receive the error code, the description and the failing URL, but not the view.
        for (ContentLoadingListener listener : mListeners.mContentLoadingListeners) {
            listener.onReceivedError(errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceivedSslError(AmazonWebView view, AmazonSslErrorHandler sslErrorHandler,
            SslError sslError) {
        // The first delegate returning true takes over the handler, so it must proceed or cancel
        // itself. The superclass is then skipped. If no delegate claims the error, the superclass
        // default runs.
        for (SslErrorDelegate delegate : mListeners.mSslErrorDelegates) {
            if (delegate.onReceivedSslError(sslErrorHandler, sslError)) {
                DelegateQueue.logHandler("onReceivedSslError", delegate);
                return;
            }
        }
        super.onReceivedSslError(view, sslErrorHandler, sslError);
    }

    /*
     * URL override delegates.
     * The first delegate whose decision is not PASS determines the result.
     * If no delegate decides, the super class will be called to execute the default action.
     */
    @Override
    public boolean shouldOverrideUrlLoading(AmazonWebView view, String url) {
        for (UrlOverrideDelegate delegate : mListeners.mUrlOverrideDelegates) {
            final UrlOverrideDecision decision = delegate.onUrlLoading(url);
            // PASS means the delegate declines to decide. The first other decision is final, and
            // later delegates are not asked.
            if (decision != UrlOverrideDecision.PASS) {
                DelegateQueue.logHandler("shouldOverrideUrlLoading", delegate, decision);
                    return decision.shouldOverrideUrlLoading();
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }


}
