package com.amazon.atlas.event;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Given access to the application option menu the delegate gets the opportunity to operate
 * on the menu and register it's own menu items if required.
 *
 */
public interface OptionsMenuDelegate {
    /**
     * Given access to the application's option menu, this is called so
     * that lower priority feature extras can get in on the menu creation
     * action.
     *
     * @param menu the menu for the options menu
     */
    void onCreateOptionsMenu(Menu menu);

    /**
     * Called when an association menu item has been tapped.
     *
     * @param item the menu item selected
     * @return true if this module handled the selected menu item
     */
    boolean onOptionsItemSelected(MenuItem item);
}
