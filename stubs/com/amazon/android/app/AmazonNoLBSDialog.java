/*
 * Stand-in for the outside platform's "no location services" dialog, which cannot be had here: a
 * plain dialog that says location services are off.
 */
package com.amazon.android.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AmazonNoLBSDialog extends AlertDialog {

    public AmazonNoLBSDialog(Context context) {
        super(context);
        setMessage("Location services are off.");
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (DialogInterface.OnClickListener) null);
    }
}
