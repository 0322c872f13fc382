/*
 * Asks the user whether to continue over a connection whose SSL certificate check failed, and
 * resolves the SSL handler from the button they choose. The positive button, labelled as close,
 * cancels the handler and runs the app's finisher; the negative button proceeds. These button
 * roles are the reverse of those in UnsafeElementDialog.
 */
package com.amazon.atlas.extras;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.amazon.android.webkit.AmazonSslErrorHandler;
import com.amazon.atlas.AppView;
import com.amazon.cedar.R;

public class UntrustedConnectionDialog extends SecurityWarningDialog {

    private static final String TAG = "UntrustedConnectionDialog";
    private static String UNTRUSTED_CONN_CHECKBOX_KEY = "atlas_untrusted_conn_checkbox";

    /**
     * Holds the same handler given to the base constructor, because the base class's own field is
     * private and cannot be reached here.
     */
    private AmazonSslErrorHandler mHandler;

    public UntrustedConnectionDialog(AppView appView, AmazonSslErrorHandler sslErrorHandler)
    {
        super(appView, UNTRUSTED_CONN_CHECKBOX_KEY, sslErrorHandler);
        mHandler = sslErrorHandler;
    }

    @Override
    protected AlertDialog.Builder createDialogBuilder()
    {
        AlertDialog.Builder builder = super.createDialogBuilder();

        DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Reached only when the user chooses to continue; a stored "don't ask again" makes
                // showDialog call proceed without showing the dialog.
                mHandler.proceed();
            }
        };

        DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Cancels the handler before the finisher runs, so the pending SSL error is
                // answered first.
                mHandler.cancel();
                Runnable finisher = mAppView.getConfig().getFinisher();
                finisher.run();
            }
        };

        builder.setTitle(R.string.untrusted_connection_dialog_title);
        builder.setMessage(R.string.untrusted_connection_dialog_message);
        builder.setPositiveButton(R.string.untrusted_connection_close, closeListener);
        builder.setNegativeButton(R.string.untrusted_connection_not_close, continueListener);

        return builder;
    }
}
