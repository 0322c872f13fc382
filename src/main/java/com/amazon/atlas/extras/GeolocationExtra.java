/*
 * Grants every geolocation request and returns true, reporting the prompt as handled. On the
 * Chromium backend it first reads the secure setting of allowed location providers and shows a
 * no-location dialog when that setting is null or empty. The grant happens whether or not the
 * dialog appears.
 */
package com.amazon.atlas.extras;

import android.content.Context;
import android.provider.Settings;

import com.amazon.android.app.AmazonNoLBSDialog;
import com.amazon.android.webkit.AmazonGeolocationPermissions;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.WebKitInfo;
import com.amazon.atlas.event.GeolocationDelegate;

/**
 * This Feature automatically grants geolocation permission to requesters.
 * On Chromium, a dialog is shown if no location providers are allowed.
 */
@SuppressWarnings("deprecation")
public class GeolocationExtra implements Feature, GeolocationDelegate {

  private AppView mAppView = null;

  @Override
  public void initialize(AppView appView) {
    appView.addGeolocationDelegate(this);
    mAppView = appView;
  }

  @Override
  public boolean onGeolocationPermissionsShowPrompt(final String origin,
      final AmazonGeolocationPermissions.Callback callback) {
    if (mAppView.getWebViewBackend() == WebKitInfo.WebViewBackend.CHROMIUM) {
      Context context = mAppView.getContext();
      String info = Settings.Secure.getString(context.getContentResolver(),
          Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
      if (info == null || info.isEmpty()) {
        AmazonNoLBSDialog aNoLBSDialog = new AmazonNoLBSDialog(context);
        aNoLBSDialog.show();
      }
    }

    // Allowed but not retained, so later requests from the same origin come back to this prompt.
    callback.invoke(origin, true, false);
    return true;
  }
}
