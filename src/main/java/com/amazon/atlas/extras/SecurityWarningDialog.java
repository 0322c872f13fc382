/*
 * Shows a non-cancelable warning dialog with a "don't ask again" checkbox, whose state is stored
 * per storage key in the activity's private preferences. Subclasses override createDialogBuilder:
 * they call super to get the icon and checkbox view, then add the title, message and buttons.
 * showDialog first reads the stored checkbox value. If it is true, the dialog is skipped and the
 * optional SSL handler is told to proceed; otherwise the built dialog is created and shown.
 */
package com.amazon.atlas.extras;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.amazon.android.webkit.AmazonSslErrorHandler;
import com.amazon.atlas.AppView;
import com.amazon.cedar.R;

public abstract class SecurityWarningDialog
{
    private static final String TAG = "SecurityWarningDialog";
    
    protected Context mCtx;
    protected AppView mAppView;
    protected CheckboxController mCheckboxListener;
    private final AmazonSslErrorHandler mHandler;
    
    /**
     * Writes each checkbox toggle straight to preferences with commit, so the choice is stored the
     * moment it is ticked, before any dialog button is pressed.
     */
    private static class CheckboxController implements CompoundButton.OnCheckedChangeListener 
    {
        private String mStorageKey;
        
        private SharedPreferences mPreferences;
        
        CheckboxController(AppView appView, String storageKey)
        {
            mStorageKey = storageKey;
            mPreferences = appView.getActivity().getPreferences(Context.MODE_PRIVATE);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
        {
            Log.v(TAG, "checked value for " + mStorageKey + isChecked);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(mStorageKey, isChecked).commit();
        }
        
        /**
         * Returns false when the key has never been written, so the dialog is shown the first
         * time.
         */
        public boolean getUserSelectedValue()
        {
            return mPreferences.getBoolean(mStorageKey, false);
        }
    };
    
    
    public SecurityWarningDialog(AppView appView, String checkBoxStorageKey)
    {
        this(appView, checkBoxStorageKey, null);
    }
    
    public SecurityWarningDialog(AppView appView, String checkBoxStorageKey, AmazonSslErrorHandler handler)
    {
        mAppView = appView;
        mCtx = mAppView.getContext();
        mCheckboxListener = new CheckboxController(appView, checkBoxStorageKey);
        
        // Null when the two-argument constructor is used; a skipped dialog then notifies nothing.
        mHandler = handler;
    }
    
    public void showDialog()
    {
        // A stored true means the user ticked the checkbox on an earlier dialog with the same
        // storage key.
        if (mCheckboxListener.getUserSelectedValue())
        {
            // if user had earlier asked Atlas not to prompt about the secure connection
            // then skip the dialog and proceed
            Log.v(TAG, "dialog showing skipped, because user previously selected so");
            if (mHandler != null)
            {
                mHandler.proceed();
            }
            return;
        }
        
        createDialogBuilder().create().show();
    }
    
    protected AlertDialog.Builder createDialogBuilder()
    {
        // The inflated layout must contain a CheckBox with id checkbox, or the cast and listener
        // setup below fail.
        View checkboxView = View.inflate(mCtx, R.layout.security_warning_dialog, null);
        CheckBox checkbox = (CheckBox) checkboxView.findViewById(R.id.checkbox);
        checkbox.setText(mCtx.getString(R.string.dont_ask_again));
        checkbox.setOnCheckedChangeListener(mCheckboxListener);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setCancelable(false);                           // Key press doesn't close the dialog
        builder.setIcon(android.R.drawable.ic_dialog_alert);    // Show warning icon
        builder.setView(checkboxView);                          // Show checkbox
        
        return builder;
    }
}
