package com.amazon.atlas;

import android.os.Build;

/**
 * Information about the current device platform.
 */
public class DeviceInfo {

    private static final String MANUFACTURER_AMAZON = "Amazon";
    private static final String MODEL_OTTER1 = "Kindle Fire";

    /**
     * Determine if the app is running on an Amazon device.
     *
     * @return true if an Amazon device
     */
    public static boolean isAmazonDevice() {
        // The manufacturer is compared case-insensitively, while the model check below needs an
        // exact match.
        return Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_AMAZON);
    }

    /**
     * Determines if the app is running on a device that supports the Chromium Webview. The
     * Chromium Webview is not enabled on the first generation Kindle Fire, or any non-Amazon devices.
     *
     * @return true if the device supports Chromium
     */
    public static boolean isChromiumCapableDevice() {
        // Both checks must pass, so any device whose manufacturer does not match always returns
        // false.
        return DeviceInfo.isAmazonDevice() &&
                !DeviceInfo.isFirstGenKindleFireDevice();
    }

    /**
     * Returns whether or not the device is running a platform that uses ACOS.
     *
     * @return true if the API level is 16 or higher
     */
    public static boolean isACOSBasedPlatform() {
        // Only the API level is checked: this returns true for JELLY_BEAN (16) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Determine if the device is a first generation Kindle Fire.
     */
    private static boolean isFirstGenKindleFireDevice() {
        return Build.MODEL.equals(MODEL_OTTER1);
    }

}
