/*
 * With no custom platform set up, Platforms.getCurrentPlatform is expected to give a
 * DefaultPlatform that has no softkey bar manager and uses the default global-control settings
 * constants.
 */
package com.amazon.android.compatibility;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformsTest {

    @Test
    public void defaultPlatformWithoutCustomOne() {
        Platform platform = Platforms.getCurrentPlatform();

        assertTrue(platform instanceof DefaultPlatform);
        assertNull(platform.getSoftkeyBarManager(RuntimeEnvironment.getApplication()));
        assertTrue(platform.getGlobalControlSettingsProviderConstants()
                instanceof DefaultPlatformGlobalControlSettingsProviderConstants);
    }
}
