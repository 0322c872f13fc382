/*
 * Listens for content loading on the app view. After each finished page it shows an
 * UnsafeElementDialog when the security info reports a valid certificate but insecure resources.
 * The other loading events are ignored.
 */
package com.amazon.atlas.extras;

import android.graphics.Bitmap;

import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.event.ContentLoadingListener;

public class UnsafeElementDialogExtra implements Feature, ContentLoadingListener{
    SecurityInfo mSSLInfo;
    AppView mAppView;

    @Override
    public void initialize(AppView appView) {
        appView.addContentLoadingListener(this);
        mAppView = appView;
    }

    /**
     * Must be called before the first onPageFinished, which reads this value without a null check.
     */
    public void setSecurityInfo(SecurityInfo securityInfo)
    {
        mSSLInfo = securityInfo;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {}

    @Override
    public void onPageFinished(String url) {
        // Both conditions must hold; an invalid certificate is left to the untrusted-connection
        // dialog instead.
        if (mSSLInfo.isCertificateValid() &&
                mSSLInfo.getResourceSslState() == SecurityInfo.ResourceSSLState.INSECURE)
        {
            (new UnsafeElementDialog(mAppView)).showDialog();
        }
    }

    @Override
    public void onLoadResource(String url) {}

    @Override
    public void onReceivedError(int errorCode, String description,
            String failingUrl) {}
}
