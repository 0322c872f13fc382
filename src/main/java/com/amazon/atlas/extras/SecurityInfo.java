package com.amazon.atlas.extras;

import com.amazon.android.webkit.AmazonWebView;

/**
 * Track security state of a page.
 */
public class SecurityInfo {

  private AmazonWebView mWebView;
  // assume true because this is checked while loading the page
  private boolean mIsCertificateValid = true;
  private ResourceSSLState mResourceSslState = ResourceSSLState.ALL_SECURED;

  /**
   * The resource ssl state of a load.
   */
  public enum ResourceSSLState {
    ALL_SECURED, // All resource loads have been secured.
    UNCACHED_SECURED, // All resource loads from network have been secured.
    INSECURE; // Some resources have been loaded over http.
  }

  /**
   * Constructs a SecurityInfo based on the web view.
   * @param webView the AmazonWebView this SecurityInfo is describing
   */
  public SecurityInfo(AmazonWebView webView) {
    mWebView = webView;
  }

  /**
   * Sets whether the current page has no known invalid certificates.
   */
  void setCertificateValidity(boolean isValid) {
    mIsCertificateValid = isValid;
  }

  void setResourceSslState(ResourceSSLState resourceSslState) {
    mResourceSslState = resourceSslState;
  }

  /**
   * @return true if the current page has no known invalid certificates.
   */
  public boolean isCertificateValid() {
    return ((mWebView.getCertificate() != null) && (mIsCertificateValid));
  }

  /**
   * @return the SSL state of the resources used by the current page.
   */
  public ResourceSSLState getResourceSslState() {
    return mResourceSslState;
  }
}
