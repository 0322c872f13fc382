/*
 * Offers Chromium developer tools over either a TCP port on Wi-Fi or a unix socket for ADB, driven
 * by notifications whose actions come back through onNewIntent. mCurrentSocket holds the active
 * transport ("Wifi", "ADB" or null). Starting a transport shows a stop notification and a dialog
 * and re-offers the other transport; stopping disables the tools and re-offers both. While TCP is
 * active, a broadcast receiver watches Wi-Fi changes and stops the tools when the network name
 * differs from the one recorded at start. Focus shows, and blur cancels, the start notifications
 * for transports that are not active.
 */
package com.amazon.atlas.extras;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.amazon.android.webkit.AmazonWebKitFactory;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.event.IntentDelegate;
import com.amazon.atlas.event.LifecycleListener;
import com.amazon.atlas.extras.debug.DebugUtil;
import com.amazon.atlas.utils.Utils;
import com.amazon.cedar.R;

/**
 * All features related to Webkit Developer Tools
 */
public class DevtoolsExtra implements Feature, LifecycleListener, IntentDelegate {

  public static final String TAG = "DevtoolsExtra";

  private static final String ACTION_START_DEVTOOLS_UNIX =
      "com.amazon.atlas.devtools.unix.start";
  private static final String ACTION_START_DEVTOOLS_TCP =
      "com.amazon.atlas.devtools.tcp.start";
  private static final String ACTION_STOP_DEVTOOLS =
      "com.amazon.atlas.devtools.stop";
  /**
   * Passed to enableDeveloperToolsTcp and shown in the usage text for both transports.
   */
  private static final int DEBUG_PORT = 9222;
  /**
   * Distinct ids let the two start offers and the stop notification be posted and cancelled
   * independently.
   */
  private static final int NOTIFICATION_ID_TCP = 771;
  private static final int NOTIFICATION_ID_UNIX = 772;
  private static final int NOTIFICATION_ID_STOP = 773;

  /**
   * The only non-null values of mCurrentSocket; also inserted into the stop notification title.
   */
  private static final String TCP = "Wifi";
  private static final String UNIX = "ADB";

  private Context mContext;
  private BroadcastReceiver mWifiReceiver;
  private Class<?> mHandlerClass;
  private String mTcpSSID;
  private String mUnixSocketName;
  private String mCurrentSocket;
  private AmazonWebKitFactory mFactory;

  @Override
  public void initialize(AppView appView) {
    mContext = appView.getContext();
    // Socket name shown in the unix usage text; startDevtoolsUnix builds the same name again for
    // the factory call.
    mUnixSocketName = mContext.getPackageName() + ".devtools";
    // The hosting activity's class is handed to every notification built by createNotification.
    mHandlerClass = appView.getActivity().getClass();
    mFactory = appView.getWebKitFactory();

    // Initialization fails here when the webkit lacks devtools support, before the receiver or any
    // notification is set up.
    if (!mFactory.getWebKitCapabilities().isDeveloperToolsSupported()) {
      throw new IllegalStateException(
          "Tried to create devtools without chromium.");
    }

    // Construct a listener for wifi events
    mWifiReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Each Wi-Fi broadcast re-reads the network name. A null name or a name other than
        // mTcpSSID stops a TCP session, while the same name keeps it running.
        String otherSSID = Utils.getNetworkName(mContext);
        // Re-use an existing session if the ssid matches
        if (TCP.equals(mCurrentSocket) && (otherSSID == null ||
            !otherSSID.equals(mTcpSSID))) {
          Log.d(TAG, "Stopping tcp devtools: left the original wifi network");
          stopDevtools();
        }
      }
    };
    appView.addLifecycleListener(this);
    appView.addIntentDelegate(this);

    // Send a devtools start notification
    sendTcpNotification();
    // No transport is active yet, so both start offers are posted.
    sendUnixNotification();
  }

  private Notification createNotification(String title, String message,
      int largeIcon, String action) {
    return DebugUtil.createNotification(mContext, mHandlerClass, title, message,
        largeIcon, action);
  }

  @Override
  public boolean onNewIntent(Intent intent) {
    boolean handled = true;
    // Only the three devtools actions return true; other intents are left for other delegates.
    if (ACTION_START_DEVTOOLS_TCP.equals(intent.getAction())) {
      startDevtoolsTcp();
    } else if (ACTION_START_DEVTOOLS_UNIX.equals(intent.getAction())) {
      startDevtoolsUnix();
    } else if (ACTION_STOP_DEVTOOLS.equals(intent.getAction())) {
      stopDevtools();
    } else {
      handled = false;
    }
    return handled;
  }

  @Override
  public void onFocus() {
    // show the appropriate notifications depending on the state
    if (!isTcpEnabled()) {
      sendTcpNotification();
    }
    if (!isUnixEnabled()) {
      sendUnixNotification();
    }
  }

  @Override
  public void onBlur() {
    // hide the appropriate notifications depending on the state
    if (!isTcpEnabled()) {
      cancelNotification(NOTIFICATION_ID_TCP);
    }
    if (!isUnixEnabled()) {
      cancelNotification(NOTIFICATION_ID_UNIX);
    }
  }

  private boolean isTcpEnabled() {
    return TCP.equals(mCurrentSocket);
  }

  private boolean isUnixEnabled() {
    return UNIX.equals(mCurrentSocket);
  }

  private NotificationManager getNotificationManager() {
    return (NotificationManager) mContext.getSystemService(
        Context.NOTIFICATION_SERVICE);
  }

  private void cancelNotification(int id) {
    getNotificationManager().cancel(id);
  }

  private void startDevtoolsTcp() {
    Log.d(TAG, "Starting devtools over tcp socket");
    mFactory.enableDeveloperToolsTcp(DEBUG_PORT);
    // Must be set before sendDisableNotification, which picks the title and the TCP usage text
    // from it.
    mCurrentSocket = TCP;
    sendDisableNotification();
    sendUnixNotification();

    // Recorded after enabling; the receiver compares later network names against this value.
    mTcpSSID = Utils.getNetworkName(mContext);
    // Monitor the connection, turn off if we leave the wifi network
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    // The permission argument limits accepted broadcasts to senders holding BIND_DEVICE_ADMIN.
    mContext.registerReceiver(mWifiReceiver, intentFilter, Manifest.
        permission.BIND_DEVICE_ADMIN, null);
  }

  private void startDevtoolsUnix() {
    Log.d(TAG, "Starting devtools over unix socket");
    // The receiver is registered only in startDevtoolsTcp, so it is unregistered only when TCP is
    // current; unregistering a receiver that is not registered throws IllegalArgumentException.
    if (isTcpEnabled()) {
      // the tcp socket is replaced: stop watching its wifi network
      mContext.unregisterReceiver(mWifiReceiver);
    }
    mFactory.enableDeveloperToolsUnix(mContext.getPackageName() + ".devtools");
    mCurrentSocket = UNIX;
    sendDisableNotification();
    sendTcpNotification();
  }

  /**
   * Reached both from onNewIntent and from the Wi-Fi receiver.
   */
  private synchronized void stopDevtools() {
    Log.d(TAG, "Stopping devtools");
    mFactory.disableDeveloperTools();

    // Mirrors startDevtoolsTcp: only a TCP session has a recorded SSID and a registered receiver.
    if (TCP.equals(mCurrentSocket)) {
      mTcpSSID = null;
      mContext.unregisterReceiver(mWifiReceiver);
    }

    DebugUtil.showToastWithAppName(mContext, R.string.
        devtools_disable_toast);

    // Update the notifications
    cancelNotification(NOTIFICATION_ID_STOP);
    // With no transport active, both start offers are posted again.
    mCurrentSocket = null;
    sendTcpNotification();
    sendUnixNotification();

  }

  private void sendTcpNotification() {
    String title = mContext.getString(R.string.devtools_start_tcp_title);
    String message = String.format(mContext.getString(R.string.
        devtools_start_format), mContext.getString(R.string.
        devtools_start_tcp));
    Notification notification = createNotification(title, message,
        android.R.drawable.ic_dialog_info, ACTION_START_DEVTOOLS_TCP);
    getNotificationManager().notify(NOTIFICATION_ID_TCP, notification);
  }

  private void sendUnixNotification() {
    String title = mContext.getString(R.string.devtools_start_unix_title);
    String message = String.format(mContext.getString(R.string.
        devtools_start_format), mContext.getString(R.string.
        devtools_start_unix));
    Notification notification = createNotification(title, message,
        android.R.drawable.ic_dialog_info, ACTION_START_DEVTOOLS_UNIX);
    getNotificationManager().notify(NOTIFICATION_ID_UNIX, notification);
  }

  /**
   * Builds the stop notification and a dialog from the same two steps. For TCP, step one names the
   * Wi-Fi network and the host is the Wi-Fi IP. Otherwise step one names the unix socket and the
   * host is localhost. For example, a unix session gives step two with host localhost and port
   * 9222.
   */
  private void sendDisableNotification() {
    String title = String.format(mContext.getString(R.string.
        devtools_disable_title), mCurrentSocket);
    String step_1;
    String host;
    if (isTcpEnabled()) {
      step_1 = String.format(mContext.getString(R.string.devtools_usage_tcp),
          Utils.getNetworkName(mContext));
      host = Utils.getWifiConnectionIpAddress(mContext);
    } else { // UNIX
      step_1 = String.format(mContext.getString(R.string.devtools_usage_unix),
          mUnixSocketName);
      host = "localhost";
    }

    String step_2 = String.format(mContext.getString(R.string.
        devtools_usage_common), host, DEBUG_PORT);

    String notification_message = String.format(mContext.getString(R.string.
        devtools_usage_notification_format), step_1, step_2);

    String dialog_message = String.format(mContext.getString(R.string.
        devtools_usage_dialog_format), step_1, step_2);

    Notification notification = createNotification(title, notification_message,
        android.R.drawable.ic_dialog_alert, ACTION_STOP_DEVTOOLS);
    getNotificationManager().notify(NOTIFICATION_ID_STOP, notification);
    DebugUtil.showDialog(mContext, title, dialog_message);
  }
}
