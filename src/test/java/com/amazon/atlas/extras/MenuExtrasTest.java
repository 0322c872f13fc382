/*
 * Drives the example activity's options menu under Robolectric and checks what each item does: the
 * about dialog's backend and version fields, the application-details settings intent, going home,
 * and the go-to-URL prompt. JUnit makes a new instance for each test, so the field initializers
 * start a fresh activity every time. Page loads are read back from the shadow web view's record of
 * the last loaded URL. goToUrl types into the prompt, presses its positive button and drains the
 * main looper before any assertion.
 */
package com.amazon.atlas.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.amazon.atlas.TestApps;
import com.amazon.atlas.example.ExampleActivity;
import com.amazon.cedar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MenuExtrasTest {

    /**
     * Started once per test instance, so no menu state carries over from one test to the next.
     */
    private final ExampleActivity mActivity = TestApps.startExample().get();
    /**
     * The shadow records loadUrl and clearHistory calls on the app view's web view, which the
     * tests below assert on.
     */
    private final ShadowWebView mWebView = shadowOf(mActivity.getAppView().getWebView());

    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void goToUrl(String typed) {
        // The prompt's message is checked first, so a test fails here if some other dialog came
        // up.
        assertTrue(TestApps.selectMenuItem(mActivity, R.string.go_to_url_title));
        AlertDialog dialog = latestDialog();
        assertEquals(mActivity.getString(R.string.go_to_url_dialog_message),
                shadowOf(dialog).getMessage().toString());
        ((EditText) shadowOf(dialog).getView()).setText(typed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs tasks posted to the main looper, so a load queued by the click handler happens
        // before the caller reads the last loaded URL.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutShowsBackendAndVersion() {
        assertTrue(TestApps.selectMenuItem(mActivity, R.string.about_dialog_menu_item));

        AlertDialog dialog = latestDialog();
        assertEquals("About Atlas", shadowOf(dialog).getTitle().toString());
        TextView backend = (TextView) shadowOf(dialog).getView().findViewById(R.id.about_dialog_backend);
        TextView version = (TextView) shadowOf(dialog).getView()
                .findViewById(R.id.about_dialog_atlas_version);
        assertEquals(mActivity.getString(R.string.backend_name_stock_android), backend.getText().toString());
        assertEquals("2.0.0", version.getText().toString());
    }

    @Test
    public void appInfoOpensApplicationDetails() {
        assertTrue(TestApps.selectMenuItem(mActivity, R.string.app_info_menu_item));

        // Takes the next intent the activity started, which only the app-info item should have
        // sent.
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals(Uri.parse("package:com.amazon.atlas"), started.getData());
    }

    @Test
    public void goHomeLoadsHomeAndClearsHistory() {
        // A different page is loaded first, so the home URL check cannot pass on the start page
        // alone.
        mActivity.getAppView().getWebView().loadUrl("http://example.com/elsewhere");

        assertTrue(TestApps.selectMenuItem(mActivity, R.string.go_home_menu_item));

        assertEquals(ExampleActivity.HOME_URL, mWebView.getLastLoadedUrl());
        assertTrue(mWebView.wasClearHistoryCalled());
    }

    @Test
    public void goToUrlLoadsTypedAddressAndIgnoresEmptyOne() {
        // The spaces around the address are there to check that it is trimmed before loading.
        goToUrl("  http://example.com/typed ");
        assertEquals("http://example.com/typed", mWebView.getLastLoadedUrl());

        // Whitespace only trims to nothing, and nothing is expected to load, so the last URL stays
        // the one typed above.
        goToUrl("   ");
        assertEquals("http://example.com/typed", mWebView.getLastLoadedUrl());
    }
}
