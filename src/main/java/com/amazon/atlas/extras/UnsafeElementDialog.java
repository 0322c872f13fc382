/*
 * Warns about unsafe elements on a page and takes no SSL handler. The positive button only
 * dismisses the dialog, while the negative button runs the finisher from the app view's config. If
 * the user ticked "don't ask again" earlier, showDialog skips the dialog entirely.
 */
package com.amazon.atlas.extras;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.amazon.atlas.AppView;
import com.amazon.cedar.R;

public class UnsafeElementDialog extends SecurityWarningDialog
{

    private static String TAG = "UnsafeElementDialog";
    private static String UNSAFE_ELEMENT_CHECKBOX_KEY = "atlas_unsafe_element_checkbox";

    public UnsafeElementDialog(AppView appView)
    {
        super(appView, UNSAFE_ELEMENT_CHECKBOX_KEY);
    }

    @Override
    protected AlertDialog.Builder createDialogBuilder()
    {
        AlertDialog.Builder builder = super.createDialogBuilder();

        // Continuing needs no action, because an AlertDialog dismisses itself after any button
        // click.
        DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            } // Note: Intentionally blank
        };

        DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The finisher comes from the app view's config, so what closing does is decided
                // there and not in this dialog.
                Runnable finisher = mAppView.getConfig().getFinisher();
                finisher.run();
            }
        };

        builder.setTitle(R.string.unsafe_elements_dialog_title);
        builder.setMessage(R.string.unsafe_elements_dialog_message);
        builder.setPositiveButton(R.string.unsafe_elements_not_close, continueListener);
        builder.setNegativeButton(R.string.unsafe_elements_close, closeListener);
        
        return builder;
    }
}
