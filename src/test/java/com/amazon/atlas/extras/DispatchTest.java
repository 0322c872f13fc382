/*
 * Checks how the AppView's web view client and chrome client pass callbacks on to the delegates
 * and listeners kept in Listeners, which is reached through AppViewAccessor. URL override
 * delegates are asked from the highest priority down until one returns STOP or LOAD. Every file
 * chooser delegate is called. Each content loading listener hears every event, in the order it was
 * added. Every fake appends a labelled entry to mCalls, so the order of that list is the order of
 * the calls.
 */
package com.amazon.atlas.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazon.android.webkit.AmazonValueCallback;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Listeners;
import com.amazon.atlas.Priority;
import com.amazon.atlas.TestApps;
import com.amazon.atlas.event.ContentLoadingListener;
import com.amazon.atlas.event.FileChooserDelegate;
import com.amazon.atlas.event.UrlOverrideDecision;
import com.amazon.atlas.event.UrlOverrideDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    private final AppView mAppView = TestApps.startExample().get().getAppView();
    private final Listeners mListeners = AppViewAccessor.getInstance().getListeners(mAppView);
    private final WebViewClient mClient = TestApps.client(mAppView);
    private final WebView mWebView = mAppView.getWebView();
    private final List<String> mCalls = new ArrayList<String>();

    /**
     * Returns a delegate that logs its name and gives a fixed decision, which shows the test which
     * delegates ran and which one ended the search.
     */
    private UrlOverrideDelegate deciding(final String name, final UrlOverrideDecision decision) {
        return new UrlOverrideDelegate() {
            @Override
            public UrlOverrideDecision onUrlLoading(String url) {
                mCalls.add(name);
                return decision;
            }
        };
    }

    /**
     * A file chooser delegate that records the accept type, and hands the page its pick if any.
     */
    private FileChooserDelegate choosing(final String name, final Uri pick) {
        return new FileChooserDelegate() {
            @Override
            public void openFileChooser(AmazonValueCallback<Uri> uploadMsg, String acceptType) {
                // acceptType arrives as the page's accept types joined with commas, as the
                // expected entries in the test show.
                mCalls.add(name + " " + acceptType);
                if (pick != null) {
                    // Only a delegate given a pick answers the callback, so the page gets a single
                    // result even though every delegate is called.
                    uploadMsg.onReceiveValue(pick);
                }
            }
        };
    }

    /**
     * Returns a listener that logs each content loading callback with its name and its URL or
     * error code.
     */
    private ContentLoadingListener recording(final String name) {
        return new ContentLoadingListener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                mCalls.add(name + " started " + url);
            }

            @Override
            public void onLoadResource(String url) {
                mCalls.add(name + " resource " + url);
            }

            @Override
            public void onPageFinished(String url) {
                mCalls.add(name + " finished " + url);
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                mCalls.add(name + " error " + errorCode);
            }
        };
    }

    @Test
    public void urlDelegatesAskedInPriorityOrderUntilOneDecides() {
        mListeners.mUrlOverrideDelegates.add(Priority.FALLBACK, deciding("fallback", UrlOverrideDecision.LOAD));
        mListeners.mUrlOverrideDelegates.add(Priority.APP, deciding("app", UrlOverrideDecision.STOP));
        mListeners.mUrlOverrideDelegates.add(Priority.TEST, deciding("test", UrlOverrideDecision.PASS));

        // TEST is asked first and passes, APP stops the load so the client returns true, and
        // FALLBACK is never asked.
        assertTrue(mClient.shouldOverrideUrlLoading(mWebView, "http://example.com/"));
        assertEquals(Arrays.asList("test", "app"), mCalls);
    }

    @Test
    public void loadDecisionAndNoDecisionLetTheWebViewLoad() {
        UrlOverrideDelegate passing = deciding("pass", UrlOverrideDecision.PASS);
        mListeners.mUrlOverrideDelegates.add(Priority.APP, passing);
        // With only a passing delegate nothing decides, so the web view loads the URL and the
        // client returns false.
        assertFalse(mClient.shouldOverrideUrlLoading(mWebView, "http://example.com/"));

        // SILENT ranks above APP: in the second call the LOAD delegate decides first, so neither
        // APP delegate is asked, and LOAD also lets the web view load.
        mListeners.mUrlOverrideDelegates.add(Priority.SILENT, deciding("load", UrlOverrideDecision.LOAD));
        mListeners.mUrlOverrideDelegates.add(Priority.APP, deciding("stop", UrlOverrideDecision.STOP));
        assertFalse(mClient.shouldOverrideUrlLoading(mWebView, "http://example.com/"));
        assertEquals(Arrays.asList("pass", "load"), mCalls);
    }

    @Test
    public void everyFileChooserDelegateHearsAFileInputAndItsPickReachesThePage() {
        final Uri picked = Uri.parse("content://photos/1");
        mListeners.mFileChooserDelegates.add(Priority.APP, choosing("picker", picked));
        mListeners.mFileChooserDelegates.add(Priority.SILENT, choosing("observer", null));
        final List<Uri[]> received = new ArrayList<Uri[]>();

        // Returning true means the app takes charge of the file request; the anonymous params
        // supply two accept types.
        assertTrue(TestApps.chrome(mAppView).onShowFileChooser(mWebView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received.add(value);
            }
        }, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[] {"image/png", "image/jpeg"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        }));

        // The SILENT observer hears the request before the APP picker, and the page's callback
        // receives the picked URI as a one-element array.
        assertEquals(Arrays.asList("observer image/png,image/jpeg", "picker image/png,image/jpeg"), mCalls);
        assertEquals(1, received.size());
        assertEquals(Arrays.asList(picked), Arrays.asList(received.get(0)));
    }

    @Test
    public void everyLoadingListenerIsToldEveryEvent() {
        mAppView.addContentLoadingListener(recording("a"));
        mAppView.addContentLoadingListener(recording("b"));

        mClient.onPageStarted(mWebView, "u", null);
        mClient.onLoadResource(mWebView, "r");
        mClient.onReceivedError(mWebView, WebViewClient.ERROR_TIMEOUT, "timeout", "u");
        mClient.onPageFinished(mWebView, "u");

        // Each event reaches a and then b, in the order they were added, before the next event is
        // sent; -8 is the value of WebViewClient.ERROR_TIMEOUT.
        assertEquals(Arrays.asList("a started u", "b started u", "a resource r", "b resource r",
                "a error -8", "b error -8", "a finished u", "b finished u"), mCalls);
    }
}
