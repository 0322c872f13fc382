/*
 * Registers itself as an options menu delegate when initialized. It remembers the item it adds to
 * each new menu, and when that exact item is selected it starts the system's application details
 * screen for this package through the view's context.
 */
package com.amazon.atlas.extras;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.event.OptionsMenuDelegate;
import com.amazon.cedar.R;

/**
 * Adds a menu item that opens the system's application details screen for this app.
 */
public class AppInfoMenuExtra implements Feature, OptionsMenuDelegate {

    private Context mCtx;

    /**
     * Null until a menu has been created, so no selected item can match before then.
     */
    private MenuItem mItem = null;

    @Override
    public void initialize(AppView appView) {
        mCtx = appView.getContext();
        appView.addOptionsMenuDelegate(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        mItem = menu.add(R.string.app_info_menu_item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // Compared by identity; for any other item it returns false, so later delegates or the
        // Activity can handle it.
        if (item == mItem) {
            showAppInfo();
            ret = true;
        }
        return ret;
    }

    private void showAppInfo() {
        // The data URI carries this package's name with the "package" scheme, which selects the
        // app the details screen shows.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", mCtx.getPackageName(), null));
        mCtx.startActivity(intent);
    }
}
