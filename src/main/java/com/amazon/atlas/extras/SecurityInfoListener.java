/*
 * Keeps one SecurityInfo for the web view's current page up to date from load events and SSL
 * errors. Each page start resets certificate validity to true, and any SSL error marks it false. A
 * resource URL that is neither https nor data marks the page INSECURE. The first such load is also
 * saved in shared preferences, so from then on, across restarts, each new page starts as
 * UNCACHED_SECURED instead of ALL_SECURED.
 */
package com.amazon.atlas.extras;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.URLUtil;

import com.amazon.android.webkit.AmazonSslErrorHandler;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.Priority;
import com.amazon.atlas.event.ContentLoadingListener;
import com.amazon.atlas.event.SslErrorDelegate;

/**
 * Keeps track of @SecurityInfo for current page using @SslErrorDelegate.
 */
public class SecurityInfoListener implements Feature,
                                             ContentLoadingListener,
                                             SslErrorDelegate {

  public static final String TAG = "SecurityInfoListener";

  private static final String PREFS_NAME = "CedarSharedPreferences_Security";
  private static final String PREFS_KEY_RESOURCES_SECURE =
          "ResourcesSecureKey";

  private boolean mAllResourcesSecure;
  private SharedPreferences mSharedPreferences;

  private SecurityInfo mSSLInfo;

  @Override
  public void initialize(AppView appView) {
    mSharedPreferences = appView.getContext().
            getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    // Defaults to true when nothing has been stored yet.
    mAllResourcesSecure = mSharedPreferences.getBoolean(
            PREFS_KEY_RESOURCES_SECURE, true);

    mSSLInfo = new SecurityInfo(appView.getWebView());
    appView.addContentLoadingListener(this);
    AppViewAccessor.getInstance().getListeners(appView).
        mSslErrorDelegates.add(Priority.SILENT, this);
  }

  /**
   * @return the @SecurityInfo of the current page.
   */
  public SecurityInfo getSecurityInfo() {
    return mSSLInfo;
  }

  @Override
  public void onPageStarted(String url, Bitmap favicon) {
    mSSLInfo.setCertificateValidity(true);
    if (!mAllResourcesSecure) {
      mSSLInfo.setResourceSslState(
              SecurityInfo.ResourceSSLState.UNCACHED_SECURED);
    }
  }

  @Override
  public void onPageFinished(String url) {
    // no op
  }

  @Override
  public void onReceivedError(int errorCode, String description,
          String failingUrl) {
    // no op
  }

  @Override
  public void onLoadResource(String url) {
    // Any other scheme, such as http or file, counts as insecure.
    if (!(URLUtil.isHttpsUrl(url) || URLUtil.isDataUrl(url))) {
      // The preference is written only on the first insecure load; later loads skip the write.
      if (mAllResourcesSecure) {
        mSharedPreferences.edit().putBoolean(PREFS_KEY_RESOURCES_SECURE,
                false).apply();
        mAllResourcesSecure = false;
      }
      mSSLInfo.setResourceSslState(
              SecurityInfo.ResourceSSLState.INSECURE);
    }
  }

  @Override
  public boolean onReceivedSslError(AmazonSslErrorHandler handler,
          SslError error) {
    // Returns false, reporting the error as not handled by this delegate.
    mSSLInfo.setCertificateValidity(false);
    return false;
  }

}
