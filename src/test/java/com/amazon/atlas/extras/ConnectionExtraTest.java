/*
 * Drives the example app's handling of failed loads through the web view client that the app
 * installed, replaying the callbacks of failed and successful page loads. A failed load shows an
 * error view and an alert dialog whose title and buttons depend on the error code and on airplane
 * mode. The buttons reload, go back, or open wireless settings. The helpers read the latest dialog
 * and check its title and visible button labels. A connectivity broadcast reloads the page once a
 * network is active.
 */
package com.amazon.atlas.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.amazon.atlas.AppView;
import com.amazon.atlas.TestApps;
import com.amazon.atlas.example.ExampleActivity;
import com.amazon.cedar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectionExtraTest {

    private final ExampleActivity mActivity = TestApps.startExample().get();
    private final AppView mAppView = mActivity.getAppView();
    private final WebView mWebView = mAppView.getWebView();
    /**
     * The error view is found as the parent of the reload spinner, so it is the container that
     * holds the spinner and the reload text.
     */
    private final View mErrorView =
            (View) mAppView.findViewById(R.id.reload_progress_spinner).getParent();

    /**
     * Replays the callback order of a failed load: start, then error, then finish, all for the
     * same URL.
     */
    private void failLoad(int errorCode) {
        WebViewClient client = TestApps.client(mAppView);
        client.onPageStarted(mWebView, "http://example.com/", null);
        client.onReceivedError(mWebView, errorCode, "failed", "http://example.com/");
        client.onPageFinished(mWebView, "http://example.com/");
    }

    private AlertDialog dialog() {
        // Always the most recently shown dialog, so each assertion concerns the dialog raised by
        // the latest failLoad.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The label of a dialog button, null when the dialog has no such button.
     */
    private String button(int which) {
        Button button = dialog().getButton(which);
        // An AlertDialog still returns a button it does not use but keeps it hidden, so
        // visibility, not null, decides whether the button counts.
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : null;
    }

    private void assertDialog(int title, Integer negative, Integer positive) {
        assertTrue(dialog().isShowing());
        assertEquals(mActivity.getString(title), shadowOf(dialog()).getTitle().toString());
        assertEquals(negative == null ? null : mActivity.getString(negative),
                button(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(positive == null ? null : mActivity.getString(positive),
                button(DialogInterface.BUTTON_POSITIVE));
    }

    private void click(int which) {
        dialog().getButton(which).performClick();
        // Idling the main looper runs the work the click posts, such as the dismissal and the
        // button's handler, before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkErrorShowsErrorPageUntilReloadSucceeds() {
        failLoad(WebViewClient.ERROR_HOST_LOOKUP);

        assertEquals(View.VISIBLE, mErrorView.getVisibility());
        // A host lookup failure with networking on offers Reload as the negative button and
        // Connection settings as the positive one.
        assertDialog(R.string.conn_error_primary_message, R.string.reload, R.string.connection_settings);

        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, shadowOf(mWebView).getReloadInvocations());
        // After a reload, the progress text shows inside the error view until the next load
        // finishes.
        assertEquals(View.VISIBLE, mAppView.findViewById(R.id.reload_progress_text).getVisibility());

        TestApps.client(mAppView).onPageStarted(mWebView, "http://example.com/", null);
        TestApps.client(mAppView).onPageFinished(mWebView, "http://example.com/");
        assertEquals(View.GONE, mErrorView.getVisibility());
        assertEquals(View.GONE, mAppView.findViewById(R.id.reload_progress_text).getVisibility());
    }

    @Test
    public void dialogFollowsErrorKindAndAirplaneMode() {
        // With back history available, closing the SSL error dialog makes the web view go back
        // once; that dialog has no negative button.
        shadowOf(mWebView).setCanGoBack(true);
        failLoad(WebViewClient.ERROR_FAILED_SSL_HANDSHAKE);
        assertDialog(R.string.security_error_primary_message, null, R.string.conn_error_close);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(mWebView).getGoBackInvocations());

        failLoad(WebViewClient.ERROR_UNKNOWN);
        assertDialog(R.string.unknown_error_primary_message, R.string.reload, R.string.conn_error_close);
        click(DialogInterface.BUTTON_POSITIVE);

        // With airplane mode on, the same host lookup error brings the airplane dialog instead,
        // and its negative button starts the wireless settings activity.
        Settings.System.putInt(mActivity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        failLoad(WebViewClient.ERROR_HOST_LOOKUP);
        assertDialog(R.string.airplane_primary_message, R.string.connection_settings,
                R.string.conn_error_close);
        click(DialogInterface.BUTTON_NEGATIVE);
        Intent settings = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
    }

    @Test
    public void reloadsWhenConnectivityReturns() {
        ConnectivityManager cm =
                (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the first connectivity broadcast must not reload.
        shadowOf(cm).setActiveNetworkInfo(null);
        failLoad(WebViewClient.ERROR_CONNECT);
        // the receiver takes broadcasts from senders holding this permission, as the system does
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.BIND_DEVICE_ADMIN);

        mActivity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(mWebView).getReloadInvocations());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        mActivity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Once a connected Wi-Fi network is active, the same broadcast triggers exactly one
        // reload.
        assertEquals(1, shadowOf(mWebView).getReloadInvocations());
    }

    @Test
    public void successfulLoadShowsNoErrorPage() {
        TestApps.client(mAppView).onPageStarted(mWebView, "http://example.com/", null);
        TestApps.client(mAppView).onPageFinished(mWebView, "http://example.com/");

        assertEquals(View.GONE, mErrorView.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
