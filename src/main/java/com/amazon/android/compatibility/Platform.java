package com.amazon.android.compatibility;

import android.content.Context;

import com.amazon.android.softkey.SoftkeyBarManager;

/**
 * Work and code that needs to be performed differently between platforms.
 */
interface Platform {
    /**
     * Obtains an instance of the {@link SoftkeyBarManager} for the platform.
     *
     * @param context The context to use when obtaining the value.
     * @return The softkey bar manager. Null if the platform could not provide
     *         one.
     */
    SoftkeyBarManager getSoftkeyBarManager(Context context);

    /**
     * Obtains an instance of the {@link PlatformGlobalControlSettingsProviderConstants} for
     * the platform.
     *
     * @return The global control settings provider constants.
     */
    PlatformGlobalControlSettingsProviderConstants getGlobalControlSettingsProviderConstants();
}
