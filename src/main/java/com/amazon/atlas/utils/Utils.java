package com.amazon.atlas.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.Locale;

/**
 * Helpers shared by the extras.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Open a URL in the device's browser, in a new task.
     *
     * @param tag the log tag of the caller
     */
    public static void launchInBrowser(Context context, String url, String tag) {
        Log.d(tag, "Launching in browser: " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @return the SSID of the Wi-Fi connection, or null if there is none
     */
    public static String getNetworkName(Context context) {
        WifiInfo info = getWifiConnectionInfo(context);
        return info == null ? null : info.getSSID();
    }

    /**
     * @return the IPv4 address of the Wi-Fi connection as text, e.g. "192.0.2.1", or null if
     *         there is no connection
     */
    public static String getWifiConnectionIpAddress(Context context) {
        WifiInfo info = getWifiConnectionInfo(context);
        if (info == null) {
            return null;
        }
        // the IPv4 address is packed into the int with its first byte lowest
        int ip = info.getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d",
                ip & 0xff, (ip >>> 8) & 0xff, (ip >>> 16) & 0xff, ip >>> 24);
    }

    private static WifiInfo getWifiConnectionInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }
}
