package com.amazon.android.compatibility;

import android.content.Context;

import com.amazon.android.softkey.SoftkeyBarManager;

/**
 * The default platform is used unless a class named CustomPlatform is
 * present in this package.
 */
class DefaultPlatform implements Platform {
    @Override
    public SoftkeyBarManager getSoftkeyBarManager(final Context context) {
        // Yields null when no "softkeybar" service is registered, which the interface allows to
        // mean the platform has none.
        return (SoftkeyBarManager) context.getSystemService("softkeybar");
    }

    @Override
    public PlatformGlobalControlSettingsProviderConstants getGlobalControlSettingsProviderConstants() {
        return new DefaultPlatformGlobalControlSettingsProviderConstants();
    }
}
