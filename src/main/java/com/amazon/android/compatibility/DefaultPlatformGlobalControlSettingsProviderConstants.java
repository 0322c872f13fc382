package com.amazon.android.compatibility;

/**
 * The global control settings provider constants of the default platform.
 */
class DefaultPlatformGlobalControlSettingsProviderConstants
        implements PlatformGlobalControlSettingsProviderConstants {
}
