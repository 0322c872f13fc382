/*
 * Checks the static version and build strings from AtlasInfo, and how DeviceInfo classifies the
 * running device from the Build fields that ShadowBuild changes.
 */
package com.amazon.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void atlasVersionAndBuildStrings() {
        Context ctx = RuntimeEnvironment.getApplication();

        assertEquals("2.0.0", AtlasInfo.ATLAS_VERSION.toString());
        // The build version must be 40 lowercase hex digits and the timestamp a UTC second in ISO
        // 8601 form; each value is also the assertion message, so a failure shows it.
        assertTrue(AtlasInfo.getBuildVersion(ctx), AtlasInfo.getBuildVersion(ctx).matches("[0-9a-f]{40}"));
        assertTrue(AtlasInfo.getBuildTimestamp(ctx),
                AtlasInfo.getBuildTimestamp(ctx).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
    }

    @Test
    public void chromiumNeedsAmazonDeviceOtherThanFirstKindleFire() {
        assertFalse(DeviceInfo.isAmazonDevice());
        assertFalse(DeviceInfo.isChromiumCapableDevice());
        assertTrue(DeviceInfo.isACOSBasedPlatform());

        // Setting the manufacturer alone makes the device Chromium capable here, while the next
        // step shows one model being excluded.
        ShadowBuild.setManufacturer("AMAZON");
        assertTrue(DeviceInfo.isAmazonDevice());
        assertTrue(DeviceInfo.isChromiumCapableDevice());

        ShadowBuild.setModel("Kindle Fire");
        assertTrue(DeviceInfo.isAmazonDevice());
        assertFalse(DeviceInfo.isChromiumCapableDevice());
    }
}
