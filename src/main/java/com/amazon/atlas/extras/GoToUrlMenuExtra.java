/*
 * Registers as an options menu delegate when initialized and adds its item to each new menu.
 * Selecting that item opens a dialog with a URI text field. OK trims the input and loads it into
 * the view's web view; Cancel only closes the dialog.
 */
package com.amazon.atlas.extras;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.event.OptionsMenuDelegate;
import com.amazon.cedar.R;

/**
 * This feature adds a menu item that asks for an address and loads it in
 * the web view.
 */
public class GoToUrlMenuExtra implements Feature, OptionsMenuDelegate {

  // The go to url menu item.
  private MenuItem mItem = null;
  /**
   * Set in initialize, which must run before any menu event reaches this delegate.
   */
  private AppView mAppView;

  @Override
  public void initialize(AppView appView) {
    mAppView = appView;
    mAppView.addOptionsMenuDelegate(this);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu) {
    mItem = menu.add(R.string.go_to_url_title);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Starts as true and is cleared for any other item, so only this feature's own item is
    // claimed.
    boolean handled = true;
    if (item == mItem) {
      showDialog();
    } else {
      handled = false;
    }
    return handled;
  }

  private void showDialog() {
    // A new field is made for each dialog and captured by the OK listener, which reads its text
    // when clicked.
    final EditText urlField = new EditText(mAppView.getContext());
    urlField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);

    AlertDialog.Builder builder = new AlertDialog.Builder(mAppView.getContext());
    builder.setTitle(R.string.go_to_url_title);
    builder.setMessage(R.string.go_to_url_dialog_message);
    builder.setView(urlField);
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Trimming means that "  example.com " loads as "example.com", and a field holding only
        // spaces becomes empty and is skipped.
        String url = urlField.getText().toString().trim();
        // an empty field loads nothing
        if (!url.isEmpty()) {
          mAppView.getWebView().loadUrl(url);
        }
      }
    });
    // A null listener makes Cancel just dismiss the dialog.
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.show();
  }
}
