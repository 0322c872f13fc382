/*
 * Registers itself at FALLBACK priority as an SSL error delegate of the app view. It answers each
 * SSL error by showing an UntrustedConnectionDialog, which later proceeds or cancels the handler.
 */
package com.amazon.atlas.extras;

import android.net.http.SslError;
import android.util.Log;

import com.amazon.android.webkit.AmazonSslErrorHandler;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.Priority;
import com.amazon.atlas.event.SslErrorDelegate;

public class SslDialogExtra implements Feature, SslErrorDelegate
{
    private static final String TAG = "SslDialogExtra";
    private AppView mAppView;
    
    @Override
    public void initialize(AppView appView)
    {
        mAppView = appView;
        AppViewAccessor.getInstance().getListeners(mAppView).mSslErrorDelegates.add(Priority.FALLBACK, this);
    }

    @Override
    public boolean onReceivedSslError(AmazonSslErrorHandler handler, SslError error)
    {
        Log.e(TAG, "onReceivedSslError");
        Log.d(TAG, error.toString());
        
        UntrustedConnectionDialog dialog = new UntrustedConnectionDialog(mAppView, handler);
        dialog.showDialog();
        
        // Returns true in every case, once the handler has been passed to the dialog.
        return true;
    }
}
