package com.amazon.android.compatibility;

/**
 * Constants of the platform's global control settings provider. No caller reads a member yet.
 */
interface PlatformGlobalControlSettingsProviderConstants {
}
