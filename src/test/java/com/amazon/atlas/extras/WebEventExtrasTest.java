/*
 * Checks how the app view's WebChromeClient and WebViewClient handle browser events: console
 * messages, cookie sync, popup windows, full-screen custom views, geolocation prompts, JavaScript
 * dialogs, beforeunload and diagnostic logging. Each test feeds an event to a client fetched
 * through TestApps. The effect is then read back from Robolectric shadows (log entries, dialogs,
 * started intents) or from mCalls, which the callback helpers fill with one string per call so the
 * order can be asserted. mActivity and mAppView are not final because one test restarts the
 * activity after changing the backend.
 */
package com.amazon.atlas.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.amazon.android.app.AmazonNoLBSDialog;
import com.amazon.atlas.AppView;
import com.amazon.atlas.TestApps;
import com.amazon.atlas.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebEventExtrasTest {

    private static final String URL = "http://example.com/";

    private ExampleActivity mActivity = TestApps.startExample().get();
    private AppView mAppView = mActivity.getAppView();
    private WebView mWebView = mAppView.getWebView();
    /**
     * Each entry is written by one callback: "name hidden", "origin allow retain" or "complete
     * result".
     */
    private final List<String> mCalls = new ArrayList<String>();

    /**
     * Fetched anew on each call, so after mAppView is reassigned it gives the new app view's
     * client.
     */
    private WebChromeClient chrome() {
        return TestApps.chrome(mAppView);
    }

    private WebChromeClient.CustomViewCallback hiddenCallback(final String name) {
        return new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                mCalls.add(name + " hidden");
            }
        };
    }

    private List<String> messages(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The type is the numeric Log priority, so an error line for "boom" reads as Log.ERROR
            // followed by " boom".
            messages.add(item.type + " " + item.msg);
        }
        return messages;
    }

    private void clickLatestDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consoleMessagesGoToLogWithErrorsTwice() {
        // Both calls must return true, that is, the message counts as handled.
        assertTrue(chrome().onConsoleMessage(
                new ConsoleMessage("boom", "app.js", 12, ConsoleMessage.MessageLevel.ERROR)));
        assertTrue(chrome().onConsoleMessage(
                new ConsoleMessage("hello", "app.js", 3, ConsoleMessage.MessageLevel.LOG)));

        // An error is expected twice under its level's tag: once as the bare text at error level,
        // then at debug level with " at source:line". A LOG message gets only the debug form.
        assertEquals(Arrays.asList(Log.ERROR + " boom", Log.DEBUG + " boom at app.js:12"),
                messages("WebConsole-ERROR"));
        assertEquals(Arrays.asList(Log.DEBUG + " hello at app.js:3"), messages("WebConsole-LOG"));
    }

    /**
     * Counts the syncs of the stock CookieSyncManager, which would hand them to the cookie store.
     */
    @Implements(CookieSyncManager.class)
    public static class ShadowCountingCookieSyncManager {
        /**
         * Created on the first createInstance and handed out from then on, like the platform
         * singleton. getInstance gives null before that.
         */
        private static CookieSyncManager sInstance;
        static int sSyncs;

        @Implementation
        protected static CookieSyncManager createInstance(Context context) {
            if (sInstance == null) {
                // Robolectric builds the object without running the real constructor.
                sInstance = Shadow.newInstanceOf(CookieSyncManager.class);
            }
            return sInstance;
        }

        @Implementation
        protected static CookieSyncManager getInstance() {
            return sInstance;
        }

        @Implementation
        protected void sync() {
            // Counts each sync instead of passing it on to the cookie store.
            sSyncs++;
        }
    }

    @Test
    @Config(shadows = ShadowCountingCookieSyncManager.class)
    public void cookiesAreSyncedWhenPageFinishes() {
        // The counter is static, so it is zeroed here instead of relying on a fresh class.
        ShadowCountingCookieSyncManager.sSyncs = 0;

        TestApps.client(mAppView).onPageFinished(mWebView, URL);

        // A single onPageFinished should cause exactly one sync.
        assertEquals(1, ShadowCountingCookieSyncManager.sSyncs);
    }

    @Test
    public void newWindowOpensItsFirstUrlInBrowser() {
        WebView.WebViewTransport transport = mWebView.new WebViewTransport();
        // The transport travels as the message's obj, and onCreateWindow is expected to put the
        // new window's web view on it.
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);

        // The arguments say the window is not a dialog and was opened by a user gesture.
        assertTrue(chrome().onCreateWindow(mWebView, false, true, msg));
        WebView window = transport.getWebView();
        // The popup's first URL is to be overridden (true) and handed to the browser as an
        // ACTION_VIEW intent in a new task, after which the popup is destroyed.
        assertTrue(shadowOf(window).getWebViewClient()
                .shouldOverrideUrlLoading(window, "http://example.com/popup"));

        Intent browser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.com/popup"), browser.getData());
        // Bitwise AND, because other flags may be set too.
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(window).wasDestroyCalled());
    }

    @Test
    public void customViewIsShownFullScreenOneAtATime() {
        View video = new View(mActivity);
        chrome().onShowCustomView(video, hiddenCallback("first"));

        // The custom view is expected to be placed in a visible full-screen container while the
        // web view is hidden and landscape is requested.
        ViewGroup fullScreen = (ViewGroup) video.getParent();
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        assertEquals(View.GONE, mWebView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());

        // a second view is refused and told at once
        chrome().onShowCustomView(new View(mActivity), hiddenCallback("second"));
        // Only the refused view's callback has fired. The first view is still in its container.
        assertEquals(Arrays.asList("second hidden"), mCalls);
        assertSame(fullScreen, video.getParent());

        chrome().onHideCustomView();
        // Hiding the view fires the first callback, detaches the view and restores the container,
        // the web view and an unspecified orientation.
        assertEquals(Arrays.asList("second hidden", "first hidden"), mCalls);
        assertNull(video.getParent());
        assertEquals(View.GONE, fullScreen.getVisibility());
        assertEquals(View.VISIBLE, mWebView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, mActivity.getRequestedOrientation());
    }

    @Test
    public void geolocationIsGrantedWithoutDialogOnStockBackend() {
        chrome().onGeolocationPermissionsShowPrompt("http://example.com", recordingGeolocation());

        // On the stock backend the origin is granted (allow true) but not retained, and no dialog
        // is shown.
        assertEquals(Arrays.asList("http://example.com true false"), mCalls);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void geolocationOnChromiumWithoutLocationProvidersShowsNoLocationDialog() throws Exception {
        TestApps.makeChromiumCapable(RuntimeEnvironment.getApplication());
        // The example is started again after makeChromiumCapable, and chrome() then follows the
        // new app view.
        mActivity = TestApps.startExample().get();
        mAppView = mActivity.getAppView();

        Settings.Secure.putString(mActivity.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "");
        chrome().onGeolocationPermissionsShowPrompt("http://example.com", recordingGeolocation());

        assertTrue(ShadowDialog.getLatestDialog() instanceof AmazonNoLBSDialog);
        // The no-location dialog is shown, yet the origin is still granted in the same way.
        assertEquals(Arrays.asList("http://example.com true false"), mCalls);
    }

    private GeolocationPermissions.Callback recordingGeolocation() {
        return new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                mCalls.add(origin + " " + allow + " " + retain);
            }
        };
    }

    private JsResult.ResultReceiver receiver() {
        return new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                // Records the result flag that the JsResult carries when it completes.
                mCalls.add("complete " + result.getResult());
            }
        };
    }

    @Test
    public void jsDialogsAreAnsweredFromNativeDialogs() {
        JsResult confirm = new JsResult(receiver());
        assertTrue(chrome().onJsConfirm(mWebView, URL, "Sure?", confirm));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Atlas", shadowOf(dialog).getTitle().toString());
        assertEquals("Sure?", shadowOf(dialog).getMessage().toString());
        // The positive button confirms, which shows up as "complete true".
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);

        JsResult alert = new JsResult(receiver());
        assertTrue(chrome().onJsAlert(mWebView, URL, "Note", alert));
        // An alert has only an OK button, so no negative button is shown.
        assertFalse(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);

        JsPromptResult prompt = new JsPromptResult(receiver());
        assertTrue(chrome().onJsPrompt(mWebView, URL, "Name?", "Bob", prompt));
        EditText field = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The prompt's field starts with the default value passed to onJsPrompt, and the text in
        // it when OK is pressed becomes the string result.
        assertEquals("Bob", field.getText().toString());
        field.setText("Ann");
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);

        // All three dialogs finish with a true result, in the order they were answered.
        assertEquals(Arrays.asList("complete true", "complete true", "complete true"), mCalls);
        assertEquals("Ann", prompt.getStringResult());
    }

    @Test
    public void beforeUnloadIsCancelledWithoutDialogWhileFinishing() {
        // While the activity is finishing, beforeunload is expected to be cancelled and still
        // reported as handled, with no dialog.
        mActivity.finish();
        JsResult result = new JsResult(receiver());

        assertTrue(chrome().onJsBeforeUnload(mWebView, URL, "Leave?", result));

        assertTrue(((ShadowJsResult) Shadow.extract(result)).wasCancelled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void diagLogsPageEvents() {
        WebViewClient client = TestApps.client(mAppView);
        client.onPageStarted(mWebView, URL, null);
        client.onLoadResource(mWebView, URL + "app.js");
        // The error's description is not expected in the log line, only the failing URL.
        client.onReceivedError(mWebView, WebViewClient.ERROR_TIMEOUT, "timeout", URL);
        client.onPageFinished(mWebView, URL);

        // Each client event is logged at INFO under one tag, as the callback name followed by the
        // URL.
        assertEquals(Arrays.asList(Log.INFO + " onPageStarted: " + URL,
                Log.INFO + " onLoadResource: " + URL + "app.js",
                Log.INFO + " onReceivedError: " + URL,
                Log.INFO + " onPageFinished: " + URL), messages("CedarDiag"));
    }
}
