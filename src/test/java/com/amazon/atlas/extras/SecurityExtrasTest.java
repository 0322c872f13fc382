/*
 * Feeds SSL errors and page-load events straight into the app view's WebViewClient and checks the
 * dialogs and security state that follow. sslError hands the client an untrusted-certificate error
 * with a new handler and returns that handler's shadow, so a test can see whether proceed or
 * cancel was called. loadPage plays one page load: start, a single resource, finish.
 * ShadowCertifiedWebView makes the web view report a certificate, and tests that need a page
 * served over https add it through @Config. Dialogs are answered by clicking a button of the
 * latest alert dialog and then draining the main looper.
 */
package com.amazon.atlas.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import com.amazon.atlas.AppView;
import com.amazon.atlas.Features;
import com.amazon.atlas.TestApps;
import com.amazon.atlas.example.ExampleActivity;
import com.amazon.cedar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityExtrasTest {

    private static final String PAGE = "https://example.com/";
    /**
     * One certificate, for the host of PAGE, used by both the SSL errors and the certified web
     * view.
     */
    private static final SslCertificate CERT =
            new SslCertificate("example.com", "Test CA", "", "");

    /**
     * A web view whose page has a certificate, as a page loaded over https has.
     */
    @Implements(WebView.class)
    public static class ShadowCertifiedWebView extends ShadowWebView {
        @Implementation
        protected SslCertificate getCertificate() {
            // Every page reports the same certificate, whatever URL was loaded.
            return CERT;
        }
    }

    private final ExampleActivity mActivity = TestApps.startExample().get();
    private final AppView mAppView = mActivity.getAppView();
    private final WebView mWebView = mAppView.getWebView();
    /**
     * The tests call this client's callbacks directly instead of loading anything in the web view.
     */
    private final WebViewClient mClient = TestApps.client(mAppView);

    private ShadowSslErrorHandler sslError() {
        // A new handler on each call keeps each error's proceed or cancel apart from earlier ones.
        SslErrorHandler handler = new SslErrorHandler();
        mClient.onReceivedSslError(mWebView, handler,
                new SslError(SslError.SSL_UNTRUSTED, CERT, PAGE));
        return shadowOf(handler);
    }

    private void click(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> dialogTitles() {
        List<String> titles = new ArrayList<String>();
        // Lists every dialog shown during the test. The cast assumes all of them are alert
        // dialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            titles.add(shadowOf((AlertDialog) dialog).getTitle().toString());
        }
        return titles;
    }

    /**
     * The calls come in the order of a real load, and the tests expect any unsafe-element dialog
     * to be up by the time onPageFinished returns.
     */
    private void loadPage(String resource) {
        mClient.onPageStarted(mWebView, PAGE, null);
        mClient.onLoadResource(mWebView, resource);
        mClient.onPageFinished(mWebView, PAGE);
    }

    @Test
    public void sslErrorAsksAndCloseCancelsAndFinishes() {
        ShadowSslErrorHandler handler = sslError();

        assertEquals(mActivity.getString(R.string.untrusted_connection_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The positive button is expected to cancel the connection rather than proceed, and to
        // finish the activity.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(handler.wasCancelCalled());
        assertFalse(handler.wasProceedCalled());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void continueProceedsAndDontAskAgainIsRemembered() {
        ShadowSslErrorHandler first = sslError();
        CheckBox dontAsk = (CheckBox) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()
                .findViewById(R.id.checkbox);
        assertEquals(mActivity.getString(R.string.dont_ask_again), dontAsk.getText().toString());
        // Ticking the box before pressing the negative (continue) button is what should make the
        // choice stick.
        dontAsk.setChecked(true);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.wasProceedCalled());

        ShadowSslErrorHandler second = sslError();
        // The second error is expected to proceed at once with no new dialog, so only the first
        // dialog was ever shown.
        assertTrue(second.wasProceedCalled());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(mActivity.isFinishing());
    }

    @Test
    @Config(shadows = ShadowCertifiedWebView.class)
    public void insecureResourceOnValidPageShowsUnsafeElementDialog() {
        // A plain-http script on a certified https page counts as an unsafe element. Pressing the
        // negative button then finishes the activity.
        loadPage("http://example.com/app.js");

        assertEquals(mActivity.getString(R.string.unsafe_elements_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(mActivity.isFinishing());
    }

    @Test
    @Config(shadows = ShadowCertifiedWebView.class)
    public void noUnsafeElementDialogForSecureResourcesOrInvalidCertificate() {
        // Neither an https resource nor a data: URL should count as insecure.
        loadPage("https://example.com/app.js");
        loadPage("data:text/plain,hi");
        assertTrue(dialogTitles().isEmpty());

        mClient.onPageStarted(mWebView, PAGE, null);
        // An SSL error during the load is expected to stop the unsafe-element check for this page.
        // The untrusted-connection dialog from sslError is still shown, so the assertion uses
        // contains rather than isEmpty.
        sslError();
        mClient.onLoadResource(mWebView, "http://example.com/app.js");
        mClient.onPageFinished(mWebView, PAGE);
        assertFalse(dialogTitles().contains(
                mActivity.getString(R.string.unsafe_elements_dialog_title)));
    }

    @Test
    public void securityInfoRemembersInsecureLoadsForLaterPages() {
        // The SECURITY_INFO feature is expected to be a SecurityInfoListener.
        SecurityInfo info =
                ((SecurityInfoListener) mAppView.useFeature(Features.SECURITY_INFO)).getSecurityInfo();
        // With no resources loaded yet, the state starts as ALL_SECURED.
        assertEquals(SecurityInfo.ResourceSSLState.ALL_SECURED, info.getResourceSslState());

        mClient.onLoadResource(mWebView, "http://example.com/app.js");
        // A single http resource is enough to turn the state INSECURE.
        assertEquals(SecurityInfo.ResourceSSLState.INSECURE, info.getResourceSslState());

        SecurityInfo later =
                ((SecurityInfoListener) mAppView.useFeature(Features.SECURITY_INFO)).getSecurityInfo();
        mClient.onPageStarted(mWebView, PAGE, null);
        // Security info taken after the insecure load reports UNCACHED_SECURED instead of
        // ALL_SECURED once a new page starts, so the earlier insecure load is remembered.
        assertEquals(SecurityInfo.ResourceSSLState.UNCACHED_SECURED, later.getResourceSslState());
    }
}
