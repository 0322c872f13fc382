/*
 * Shows a single alert dialog built from intent extras and closes once a button is pressed. Title,
 * message and negative-button text fall back to built-in defaults when they are absent, and a
 * positive button appears only if positive text is given. Each button can broadcast an intent
 * whose action string comes from the extras before the activity finishes, so callers learn the
 * user's choice through that broadcast.
 */
package com.amazon.atlas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * Generic activity to show a dialog for a fatal error and optionally display a "sync" button.
 */
public class FatalErrorActivity extends Activity {

    private static final int DEFAULT_NEGATIVE_TEXT = android.R.string.ok;
    private static final String DEFAULT_TITLE = "Fatal Error";
    private static final String DEFAULT_MESSAGE = "A fatal error has occurred.";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_NEGATIVE_TEXT = "negative_text";
    public static final String EXTRA_NEGATIVE_ACTION = "negative_action";
    public static final String EXTRA_POSITIVE_TEXT = "positive_text";
    public static final String EXTRA_POSITIVE_ACTION = "positive_action";
    public static final String EXTRA_THEME = "theme";

    /**
     * Returns the first argument unless it is null, in which case it returns the default, and both
     * arguments are evaluated before the call, so the default string is always fetched.
     */
    private <T> T coalesce(T val, T def) {
        return val != null ? val : def;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that it applies to the layout, and non-Amazon
        // devices get the platform black theme.
        setTheme(DeviceInfo.isAmazonDevice() ? 34209911 : android.R.style.Theme_Black);
        setContentView(new LinearLayout(this));

        // getExtras can return null when the intent carries no extras, and an empty Bundle makes
        // every lookup below return null, so all defaults apply.
        Bundle extras = coalesce(this.getIntent().getExtras(), new Bundle());
        final String negativeAction = extras.getString(EXTRA_NEGATIVE_ACTION);
        final String positiveText = extras.getString(EXTRA_POSITIVE_TEXT);
        final String positiveAction = extras.getString(EXTRA_POSITIVE_ACTION);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(coalesce(extras.getString(EXTRA_TITLE), DEFAULT_TITLE));
        builder.setMessage(coalesce(extras.getString(EXTRA_MESSAGE), DEFAULT_MESSAGE));
        builder.setNegativeButton(coalesce(extras.getString(EXTRA_NEGATIVE_TEXT), getString(DEFAULT_NEGATIVE_TEXT)),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When no action was given, no broadcast is sent, but the activity still
                        // finishes.
                        if (negativeAction != null) {
                            sendBroadcast(new Intent(negativeAction));
                        }
                        finish();
                    }
                });

        // We only show the "Sync now" button if the caller passed in non-null text for it.
        if (positiveText != null) {
            // positiveText only decides whether this button exists, because the label always comes
            // from the sync_now resource.
            builder.setPositiveButton(com.amazon.cedar.R.string.sync_now, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveAction != null) {
                        sendBroadcast(new Intent(positiveAction));
                    }
                    finish();
                }
            });
        }

        builder.show();
    }

}
