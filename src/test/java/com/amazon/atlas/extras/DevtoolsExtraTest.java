/*
 * Drives the developer tools extra on the Chromium backend with intents delivered to the running
 * activity, then checks the socket set on the embedded factory, the notifications, the dialogs and
 * the toasts. Each test must call startOnChromium first. It makes the device capable before the
 * activity starts, so the activity gets an EmbeddedWebKitFactory. It also fills the controller,
 * factory and notification fields that the other helpers read.
 */
package com.amazon.atlas.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.amazon.android.webkit.embedded.EmbeddedWebKitFactory;
import com.amazon.atlas.Features;
import com.amazon.atlas.TestApps;
import com.amazon.atlas.example.ExampleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DevtoolsExtraTest {

    /**
     * Notification IDs the tests look up: the two start notifications, and the one shown while the
     * tools run.
     */
    private static final int TCP = 771;
    private static final int UNIX = 772;
    private static final int STOP = 773;

    private ActivityController<ExampleActivity> mController;
    private ShadowNotificationManager mNotifications;
    private EmbeddedWebKitFactory mFactory;

    private void startOnChromium() throws Exception {
        TestApps.makeChromiumCapable(RuntimeEnvironment.getApplication());
        mController = TestApps.startExample();
        ExampleActivity activity = mController.get();
        // This cast holds only because the device was made capable before the activity started;
        // with the stock factory it would throw ClassCastException.
        mFactory = (EmbeddedWebKitFactory) activity.getAppView().getWebKitFactory();
        mNotifications = shadowOf((NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void joinWifi(String ssid) {
        // Sets the SSID that the Wi-Fi manager reports; the usage dialog quotes it, and a later
        // change of SSID is what stops the TCP tools.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) mController.get().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(info);
    }

    private void sendIntent(String action) {
        // newIntent hands the intent to the live activity, and idling the main looper runs
        // whatever that posts before the test checks state.
        mController.newIntent(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAndStopOverWifiFromNotifications() throws Exception {
        startOnChromium();
        assertNotNull(mNotifications.getNotification(TCP));
        assertNotNull(mNotifications.getNotification(UNIX));
        joinWifi("lab");

        sendIntent("com.amazon.atlas.devtools.tcp.start");
        // Starting over TCP opens port 9222, and the usage dialog names both the network and the
        // port.
        assertEquals("tcp:9222", mFactory.getDeveloperToolsSocket());
        assertNotNull(mNotifications.getNotification(STOP));
        String usage = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(usage, usage.contains("lab") && usage.contains(":9222"));

        sendIntent("com.amazon.atlas.devtools.stop");
        // Stopping clears the socket, removes the running notification and shows a toast.
        assertNull(mFactory.getDeveloperToolsSocket());
        assertNull(mNotifications.getNotification(STOP));
        assertEquals("Developer tools for Atlas are off.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOverAdbUsesPackageSocket() throws Exception {
        startOnChromium();

        sendIntent("com.amazon.atlas.devtools.unix.start");

        // Over adb the tools get a unix socket name instead of a TCP port.
        assertEquals("unix:com.amazon.atlas.devtools", mFactory.getDeveloperToolsSocket());
        assertNotNull(mNotifications.getNotification(STOP));
    }

    @Test
    public void leavingTheWifiNetworkStopsTcpDevtools() throws Exception {
        startOnChromium();
        joinWifi("lab");
        sendIntent("com.amazon.atlas.devtools.tcp.start");

        joinWifi("elsewhere");
        // the receiver takes broadcasts from senders holding this permission, as the system does
        shadowOf(mController.get().getApplication())
                .grantPermissions(Manifest.permission.BIND_DEVICE_ADMIN);
        // After the SSID has changed from the one the TCP tools started on, a network state
        // broadcast turns the tools off.
        mController.get().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(mFactory.getDeveloperToolsSocket());
    }

    @Test
    public void devtoolsNeedChromium() {
        try {
            // Without the capable-device setup the app runs on the stock factory, so using
            // DEV_TOOLS throws IllegalStateException.
            TestApps.startExample().get().getAppView().useFeature(Features.DEV_TOOLS);
            fail("devtools started on the stock web view");
        } catch (IllegalStateException expected) {
        }
    }
}
