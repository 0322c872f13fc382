package com.amazon.atlas.event;

import com.amazon.android.webkit.AmazonGeolocationPermissions;

/**
 * This interface is implemented to receive notification of a geolocation permission prompt to show to the user.
 * If a user consents to allowing geolocation tracking, the geolocation callback should be invoked with
 * an explicit "true" value set.
 */
public interface GeolocationDelegate {
    /**
     * Returns true when this delegate shows the prompt and will answer the callback itself.
     */
    boolean onGeolocationPermissionsShowPrompt(String origin, AmazonGeolocationPermissions.Callback callback);
}
