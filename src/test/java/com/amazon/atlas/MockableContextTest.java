/*
 * Checks MockableContext, which wraps a Context and answers its own service names with wrapper
 * objects that forward to the platform. Platform service names go straight to the wrapped context.
 * A subclass swaps a service with addService, here from an instance initializer, which lets tests
 * fake connectivity or settings.
 */
package com.amazon.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MockableContextTest {

    private final Context mApp = RuntimeEnvironment.getApplication();

    @Test
    public void servicesAnswerFromThePlatform() {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow's active network is set before the wrapper is built, and the wrapper must
        // hand back that exact NetworkInfo object.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Settings.System.putInt(mApp.getContentResolver(), "test_setting", 7);
        MockableContext ctx = new MockableContext(mApp);

        MockableContext.ConnectivityService connectivity = (MockableContext.ConnectivityService)
                ctx.getSystemService(MockableContext.ConnectivityService.NAME);
        assertSame(wifi, connectivity.getActiveNetworkInfo());
        MockableContext.SystemSettingsService settings = (MockableContext.SystemSettingsService)
                ctx.getSystemService(MockableContext.SystemSettingsService.NAME);
        assertEquals(7, settings.getInt(mApp.getContentResolver(), "test_setting", 0));
        // An unset setting yields the caller's default, -1 here.
        assertEquals(-1, settings.getInt(mApp.getContentResolver(), "missing_setting", -1));
        // platform names reach the wrapped context
        assertSame(cm, ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Test
    public void subclassReplacesAService() {
        final MockableContext.SystemSettingsService airplane = new MockableContext.SystemSettingsService() {
            @Override
            public int getInt(android.content.ContentResolver cr, String name, int def) {
                return 1;
            }
        };
        // The instance initializer runs during construction, right after the MockableContext
        // constructor, and the assertion shows that its replacement is the service returned under
        // that name.
        MockableContext ctx = new MockableContext(mApp) {
            {
                addService(MockableContext.SystemSettingsService.NAME, airplane);
            }
        };

        assertSame(airplane, ctx.getSystemService(MockableContext.SystemSettingsService.NAME));
    }
}
