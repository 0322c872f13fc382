/*
 * Watches page loads and network state to swap the web content for an offline error view and an
 * alert dialog that explains the failure and offers recovery. onReceivedError records the error
 * code and prepares a dialog suited to it. onPageFinished then shows the error view and dialog if
 * a code is recorded, or hides them if not. While the view has focus, a connectivity receiver is
 * registered. Each connectivity change and each regain of focus reloads the page if the network is
 * up and the error view is showing; otherwise the dialog is rebuilt. mPageErrorCode,
 * mConnErrorDialog and the error view's visibility are the state these paths share.
 */
package com.amazon.atlas.extras;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;

import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.MockableContext;
import com.amazon.atlas.event.ContentLoadingListener;
import com.amazon.atlas.event.LifecycleListener;
import com.amazon.cedar.R;

public class ConnectionExtra implements Feature, ContentLoadingListener, LifecycleListener {
    private static final String TAG = "ConnectionExtra";

    /**
     * Sentinel for no error. The WebViewClient error constants are all negative, so zero is
     * distinct from each of them.
     */
    private static final int ERROR_NONE = 0;

    private AppView mAppView;
    private Context mCtx;

    /**
     * Null until updateConnErrorDialog first configures it. It is reset to null after Reload, or
     * when hideConnError dismisses it, so the next configure builds a fresh one.
     */
    private AlertDialog mConnErrorDialog;
    private ConnectivityReceiver mConnReceiver;
    private MockableContext.ConnectivityService mConnManager;
    private DialogInterface.OnClickListener mSettingsClickListener;
    private DialogInterface.OnClickListener mReloadClickListener;
    private DialogInterface.OnClickListener mCloseClickListener;
    private MockableContext.SystemSettingsService mSystemSettings;
    private View mErrorView;

    // error code of the current page load, ERROR_NONE if there was none
    private int mPageErrorCode = ERROR_NONE;
    /**
     * True once onPageFinished has run. onPageStarted clears the recorded error only when this is
     * set, so an error recorded during a load that has not yet finished survives a further
     * onPageStarted.
     */
    private boolean mIsPageLifecycleComplete = false;

    @Override
    public void initialize(AppView appView) {
        mAppView = appView;
        mCtx = appView.getContext();
        // Inflated once. Its visibility is what isConnErrorShowing reads to decide whether offline
        // mode is on.
        mErrorView = mAppView.inflateChild(R.layout.conn_error_view);

        mConnReceiver = new ConnectivityReceiver();
        // Both services are looked up by their MockableContext names, and the casts expect the
        // context to return those wrapper types.
        mConnManager = (MockableContext.ConnectivityService) mCtx.getSystemService(
            MockableContext.ConnectivityService.NAME);
        mSystemSettings =
            (MockableContext.SystemSettingsService) mCtx.getSystemService(
                MockableContext.SystemSettingsService.NAME);

        mSettingsClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                startWirelessSettings();
            }
        };
        mReloadClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // need to set mConnErrorDialog to null, so updates to
                // mConnErrorDialog elsewhere will reconfigure it as needed
                mConnErrorDialog = null;
                reloadWebPage();
            }
        };
        // Close navigates the WebView back, away from the failed page, just as cancelling the
        // dialog does.
        mCloseClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mAppView.getWebView().goBack();
            }
        };

        mAppView.addContentLoadingListener(this);
        mAppView.addLifecycleListener(this);
    }

    @Override
    public void onBlur() {
        // Pairs with the registration in onFocus, so the receiver is active only while the view
        // has focus.
        mCtx.unregisterReceiver(mConnReceiver);
    }

    @Override
    public void onFocus() {
        mCtx.registerReceiver(mConnReceiver,
            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            Manifest.permission.BIND_DEVICE_ADMIN, null);

        // On refocus, a connection that has come back triggers an immediate reload. Otherwise the
        // dialog is brought up to date and shown again if the error view is still up.
        if (!reloadWebPageIfConnected()) {
            updateConnErrorDialog();
            if (isConnErrorShowing() && mConnErrorDialog != null) {
                if (!mConnErrorDialog.isShowing()) {
                    mConnErrorDialog.show();
                }
            }
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description,
                          String failingUrl) {
        Log.e(TAG, "onReceivedError");
        Log.d(TAG, "onReceivedError: " + failingUrl);
        // Kept until an onPageStarted after a completed load clears it; onPageFinished reads it to
        // choose between showing and hiding the error view.
        mPageErrorCode = errorCode;
        updateConnErrorDialog();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Example: a load fails and onPageFinished sets the flag, so the next onPageStarted resets
        // the code to ERROR_NONE. If two onPageStarted calls arrive before any finish, the second
        // keeps a code recorded between them.
        if (mIsPageLifecycleComplete) {
            mPageErrorCode = ERROR_NONE;
        }
        mIsPageLifecycleComplete = false;
    }

    @Override
    public void onLoadResource(String url) {}

    @Override
    public void onPageFinished(String url) {
        // A finished load ends any reload in progress, so the spinner and text that reloadWebPage
        // made visible are hidden.
        if (isConnErrorShowing()) {
            mErrorView.findViewById(R.id.reload_progress_spinner).setVisibility(View.GONE);
            mErrorView.findViewById(R.id.reload_progress_text).setVisibility(View.GONE);
        }
        // Example: an ERROR_TIMEOUT during the load leaves a non-zero code, so the error view and
        // dialog appear. A clean reload leaves ERROR_NONE and hides them.
        if (mPageErrorCode != ERROR_NONE) {
            showConnError();
        } else {
            hideConnError();
        }
        mIsPageLifecycleComplete = true;
    }

    private boolean hasConnectivity() {
        boolean ret = false;

        // A missing service or no active network counts as offline. Only CONNECTED and CONNECTING
        // count as online; DISCONNECTING, SUSPENDED and the other states return false.
        if (mConnManager != null) {
            NetworkInfo info = mConnManager.getActiveNetworkInfo();
            if (info != null) {
                switch (info.getState()) {
                case CONNECTED:
                case CONNECTING:
                    ret = true;
                    break;
                default:
                    break;
                }
            }
        }

        return ret;
    }

    @SuppressWarnings("deprecation")
    private boolean inAirplaneMode() {
        // The setting is an int flag: any non-zero value means airplane mode, and a missing value
        // falls back to 0, meaning off.
        return mSystemSettings.getInt(mCtx.getContentResolver(),
                                      Settings.System.AIRPLANE_MODE_ON,
                                      0) != 0;
    }

    private void configureConnErrorDialog(int negId,
                                          DialogInterface.OnClickListener negLis,
                                          int posId,
                                          DialogInterface.OnClickListener posLis,
                                          int primaryMsg,
                                          int secondaryMsg) {
        // A dialog that is on screen is left as it is, so its buttons and text never change under
        // the user. An unshown or null one is replaced by a new build.
        if (mConnErrorDialog == null || !mConnErrorDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
            // A zero id or null listener omits that button, as the security-error case does for
            // the negative button.
            if (negId != 0 && negLis != null) {
                builder.setNegativeButton(negId, negLis);
            }
            if (posId != 0 && posLis != null) {
                builder.setPositiveButton(posId, posLis);
            }
            // Cancelling, by the back key or an outside tap, behaves like Close and navigates
            // back.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mAppView.getWebView().goBack();
                    }
                });

            builder.setTitle(mCtx.getString(primaryMsg));
            builder.setMessage(mCtx.getString(secondaryMsg));
            mConnErrorDialog = builder.create();
        }
    }

    @SuppressWarnings("deprecation")
    private void startWirelessSettings() {
        Log.d(TAG, "Starting wireless settings");
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets the start succeed even when the context is not an Activity.
        // REORDER_TO_FRONT brings an existing settings screen forward instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mCtx.startActivity(intent);
    }

    private boolean isConnErrorShowing() {
        // A null error view counts as not showing.
        return mErrorView != null && mErrorView.getVisibility() == View.VISIBLE;
    }

    private void showConnError() {
        // setMode runs only when the error view is not already visible, which avoids a repeated
        // mode switch.
        if (!isConnErrorShowing()) {
            Log.d(TAG, "Showing error page");
            mAppView.setMode(mErrorView);
        }
        // The dialog is shown only if one has been configured; a null dialog leaves just the error
        // view.
        if (mConnErrorDialog != null) {
            if (!mConnErrorDialog.isShowing()) {
                mConnErrorDialog.show();
            }
        }
    }

    private void hideConnError() {
        if (isConnErrorShowing()) {
            Log.d(TAG, "Hiding error page");
            mAppView.resetMode();
            // The dialog is dismissed and dropped only if it is on screen. A built but unshown
            // dialog stays in the field until configure replaces it.
            if (mConnErrorDialog != null) {
                if (mConnErrorDialog.isShowing()) {
                    mConnErrorDialog.dismiss();
                    mConnErrorDialog = null;
                }
            }
        }
    }

    private void reloadWebPage() {
        // A reload is made only from the error view. The spinner and text it shows are hidden
        // again in onPageFinished.
        if (isConnErrorShowing()) {
            mErrorView.findViewById(R.id.reload_progress_spinner).setVisibility(View.VISIBLE);
            mErrorView.findViewById(R.id.reload_progress_text).setVisibility(View.VISIBLE);
            mAppView.getWebView().reload();
        } else {
            Log.e(TAG, "Invalid call to reload web page while the offline view is not showing");
        }
    }

    private boolean reloadWebPageIfConnected() {
        boolean ret = false;
        // Returns true only if it actually reloaded, which tells callers to skip rebuilding the
        // dialog.
        if (hasConnectivity() && isConnErrorShowing()) {
            ret = true;
            reloadWebPage();
        }

        return ret;
    }

    private void updateConnErrorDialog() {
        // Airplane mode takes precedence over any page error code and offers Settings and Close
        // instead of Reload.
        if (inAirplaneMode()) {
            configureConnErrorDialog(R.string.connection_settings,
                                     mSettingsClickListener,
                                     R.string.conn_error_close,
                                     mCloseClickListener,
                                     R.string.airplane_primary_message,
                                     R.string.airplane_secondary_message);
        } else {
            // With airplane mode off and no error recorded, no dialog is configured.
            if (mPageErrorCode != ERROR_NONE) {
                switch (mPageErrorCode) {
                // Network-level failures offer Reload plus Settings.
                case WebViewClient.ERROR_HOST_LOOKUP:
                case WebViewClient.ERROR_CONNECT:
                case WebViewClient.ERROR_TIMEOUT:
                case WebViewClient.ERROR_IO:
                    configureConnErrorDialog(R.string.reload,
                                             mReloadClickListener,
                                             R.string.connection_settings,
                                             mSettingsClickListener,
                                             R.string.conn_error_primary_message,
                                             R.string.conn_error_secondary_message);
                    break;
                // Authentication, SSL handshake and scheme failures get a single Close button,
                // with no Reload offered.
                case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                case WebViewClient.ERROR_AUTHENTICATION:
                case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                    configureConnErrorDialog(0, null, R.string.conn_error_close,
                                             mCloseClickListener,
                                             R.string.security_error_primary_message,
                                             R.string.security_error_secondary_message);
                    break;
                // Any other code, for example ERROR_FILE_NOT_FOUND, gets Reload and Close with the
                // generic message.
                default:
                    configureConnErrorDialog(R.string.reload,
                                             mReloadClickListener,
                                             R.string.conn_error_close,
                                             mCloseClickListener,
                                             R.string.unknown_error_primary_message,
                                             R.string.unknown_error_secondary_message);
                    break;
                }
            }
        }
    }

    /**
     * Registered in onFocus and unregistered in onBlur, so it only runs while the view has focus.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, final Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Log.d(TAG, "Got connectivity event");
                // A reconnection while the error view is up reloads the page. Otherwise the dialog
                // is rebuilt for its next showing, for example with the airplane text once
                // airplane mode turns on; a dialog already on screen keeps its content.
                if (!reloadWebPageIfConnected()) {
                    updateConnErrorDialog();
                }
            }
        }
    }
}
