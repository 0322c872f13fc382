package com.amazon.atlas.event;

import android.content.Intent;

/**
 * This interface is implemented to receive notification from onNewIntent
 */
public interface IntentDelegate {
    /**
     * Notify a new intent has been injected into the holding Activity via
     * Android's standard Activity.onNewIntent callback.
     *
     * @param intent the new Intent injected into the Activity
     * @return true if we successfully handled the intent or false otherwise
     */
    boolean onNewIntent(Intent intent);
}
