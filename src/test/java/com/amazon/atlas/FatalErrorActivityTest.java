/*
 * Tests the dialog FatalErrorActivity builds from its intent extras. Each test starts the Activity
 * with an intent, takes the latest AlertDialog, clicks a button and then checks the broadcasts the
 * application recorded and whether the Activity is finishing.
 */
package com.amazon.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FatalErrorActivityTest {

    /**
     * Used to build the intents and to read the broadcasts recorded during the test.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * setup() runs the whole start sequence, so the dialog is showing when it returns.
     */
    private FatalErrorActivity start(Intent intent) {
        return Robolectric.buildActivity(FatalErrorActivity.class, intent).setup().get();
    }

    private void click(int which) {
        // which is one of the DialogInterface.BUTTON_ constants, looked up on the most recently
        // shown dialog.
        Button button = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which);
        button.performClick();
        // Runs any work posted to the main looper by the click before the test makes its checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogFromExtrasBroadcastsPositiveActionAndFinishes() {
        // Every extra is set, so title, message, labels and actions all come from the intent.
        FatalErrorActivity activity = start(new Intent(mApp, FatalErrorActivity.class)
                .putExtra(FatalErrorActivity.EXTRA_TITLE, "Out of date")
                .putExtra(FatalErrorActivity.EXTRA_MESSAGE, "Please update")
                .putExtra(FatalErrorActivity.EXTRA_NEGATIVE_TEXT, "Quit")
                .putExtra(FatalErrorActivity.EXTRA_NEGATIVE_ACTION, "test.negative")
                .putExtra(FatalErrorActivity.EXTRA_POSITIVE_TEXT, "anything")
                .putExtra(FatalErrorActivity.EXTRA_POSITIVE_ACTION, "test.positive"));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Out of date", shadowOf(dialog).getTitle().toString());
        assertEquals("Please update", shadowOf(dialog).getMessage().toString());
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // the positive label is always the sync_now string, not the text passed in
        assertEquals(mApp.getString(com.amazon.cedar.R.string.sync_now),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        click(DialogInterface.BUTTON_POSITIVE);
        // Only the positive action is broadcast; the negative action is not sent.
        List<Intent> sent = shadowOf(mApp).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("test.positive", sent.get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutExtrasShowsDefaultsAndOnlyOkFinishes() {
        // No extras at all, so every value falls back to its default.
        FatalErrorActivity activity = start(new Intent(mApp, FatalErrorActivity.class));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Fatal Error", shadowOf(dialog).getTitle().toString());
        assertEquals("A fatal error has occurred.", shadowOf(dialog).getMessage().toString());
        // Without a positive action the positive button is not shown, leaving only the negative
        // one.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown());

        click(DialogInterface.BUTTON_NEGATIVE);
        // With no negative action given, the click sends nothing but still finishes the Activity.
        assertTrue(shadowOf(mApp).getBroadcastIntents().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
