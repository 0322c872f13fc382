/*
 * Shows JavaScript alert, confirm, beforeunload and prompt requests as AlertDialogs, registered at
 * FALLBACK priority among the JS dialog delegates. buildStandardJSDialog makes a cancelable dialog
 * titled with the app label: OK confirms the page's result, and Cancel or a back-dismissal cancels
 * it. Each handler adjusts that builder and returns true to report the dialog as handled.
 */
package com.amazon.atlas.extras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.EditText;

import com.amazon.android.webkit.AmazonJsPromptResult;
import com.amazon.android.webkit.AmazonJsResult;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.Priority;
import com.amazon.atlas.event.JsDialogDelegate;

/**
 * When Javascript dialogs are handled as the lowest priority, this Feature
 * makes the default behavior a pretty popup dialog.
 */
public class JsDialogExtra implements Feature, JsDialogDelegate {

  private static final String TAG = "JsDialogExtra";
  private Activity mActivity;

  @Override
  public void initialize(AppView appView) {
    mActivity = appView.getActivity();
    AppViewAccessor.getInstance().getListeners(appView).mJsDialogDelegates
        .add(Priority.FALLBACK, this);
  }

  @Override
  public boolean onJsAlert(String url, String message, final AmazonJsResult result) {
    final AlertDialog.Builder builder = buildStandardJSDialog(message, result);
    // Clearing the negative button leaves only OK for an alert; dismissing with back still cancels
    // the result through the cancel listener.
    builder.setNegativeButton(null, null);
    builder.show();
    return true;
  }

  @Override
  public boolean onJsBeforeUnload(String url, String message, final AmazonJsResult result) {
    // While the activity is finishing, no dialog is shown and the unload result is cancelled at
    // once, so the page is not left waiting.
    if (!mActivity.isFinishing()) {
      final AlertDialog.Builder builder = buildStandardJSDialog(message, result);
      builder.show();
    } else {
      result.cancel();
    }

    return true;
  }

  @Override
  public boolean onJsConfirm(String url, String message, final AmazonJsResult result) {
    final AlertDialog.Builder builder = buildStandardJSDialog(message, result);
    builder.show();
    return true;
  }

  @Override
  public boolean onJsPrompt(String url, String message, String defaultValue,
      final AmazonJsPromptResult result) {
    final AlertDialog.Builder builder = buildStandardJSDialog(message, result);

    final EditText textField = new EditText(mActivity);
    textField.setText(defaultValue);
    // The default value starts selected, so typing replaces it.
    textField.selectAll();
    builder.setView(textField);

    // Replaces the standard OK so that the entered text is passed to confirm.
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override
      public void onClick(DialogInterface dialog, int which) {
        result.confirm(textField.getText().toString());
      }
    });

    builder.show();
    return true;
  }

  private AlertDialog.Builder buildStandardJSDialog(String message,
      final AmazonJsResult result) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        result.cancel();
      }
    });

    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        result.confirm();
      }
    });

    // Covers dismissal without a button, so the result still gets an answer.
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        result.cancel();
      }
    });

    try {
      PackageManager packageManager = mActivity.getApplicationContext().
          getPackageManager();
      ApplicationInfo info = packageManager.getApplicationInfo(mActivity.
          getPackageName(), 0);

      CharSequence title = packageManager.getApplicationLabel(info);
      if (title != null) {
        builder.setTitle(title.toString());
      }
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Application package name not found exception", e);
    }

    builder.setMessage(message);
    builder.setCancelable(true);

    return builder;
  }
}
