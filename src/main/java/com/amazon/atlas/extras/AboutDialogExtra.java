/*
 * Adds an About entry to the app's options menu and, when it is tapped, shows a dialog naming the
 * app, the WebView backend in use and the Atlas version. initialize registers the object as an
 * options-menu delegate. onCreateOptionsMenu keeps the MenuItem it adds so that
 * onOptionsItemSelected can match taps by identity and claim only its own item.
 */
package com.amazon.atlas.extras;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.amazon.atlas.AppView;
import com.amazon.atlas.AtlasInfo;
import com.amazon.atlas.Feature;
import com.amazon.atlas.event.OptionsMenuDelegate;
import com.amazon.cedar.R;

public class AboutDialogExtra implements Feature, OptionsMenuDelegate {
    private static final String TAG = "AboutDialogExtra";

    private AppView mAppView;
    private Context mCtx;

    /**
     * Null until onCreateOptionsMenu runs, so no tap can match it before the menu exists.
     */
    private MenuItem mItem = null;

    @Override
    public void initialize(AppView appView) {
        mAppView = appView;
        mCtx = appView.getContext();
        mAppView.addOptionsMenuDelegate(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        mItem = menu.add(R.string.about_dialog_menu_item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // Compares by reference and returns false for any other item, leaving it unhandled here.
        if (item == mItem) {
            showDialog();
            ret = true;
        }
        return ret;
    }

    private void fillTextView(View body, int id, Object val) {
        View v = body.findViewById(id);
        // A missing or non-TextView id is logged rather than thrown, so the dialog still opens
        // with that field as inflated.
        if (v == null || !(v instanceof TextView)) {
            Log.e(TAG, "Missing TextView " + id + " in about dialog");
        } else {
            ((TextView) v).setText(val.toString());
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        // The title resource is a format string, and the app's label resource fills its
        // placeholder.
        builder.setTitle(String.format(mCtx.getString(R.string.about_dialog_title),
            mCtx.getString(mCtx.getApplicationInfo().labelRes)));
        View body = View.inflate(mCtx, R.layout.about_dialog, null);
        fillTextView(body, R.id.about_dialog_backend, mCtx.getString(mAppView.getWebViewBackend().getNameRes()));
        fillTextView(body, R.id.about_dialog_atlas_version, AtlasInfo.ATLAS_VERSION);
        builder.setView(body);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
}
