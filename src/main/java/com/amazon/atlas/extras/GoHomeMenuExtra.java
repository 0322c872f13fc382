package com.amazon.atlas.extras;

import android.view.Menu;
import android.view.MenuItem;

import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.event.OptionsMenuDelegate;
import com.amazon.cedar.R;

/**
 * This feature enables the easy creation of a go home menu item to return
 * to a specific url when seeking help or is lost while browsing
 */
public class GoHomeMenuExtra implements Feature, OptionsMenuDelegate  {

  // The go home menu item.
  private MenuItem mItem = null;
  // The url to go to when this menu item is clicked.
  private String mHome = null;
  private AppView mAppView;

  @Override
  public void initialize(AppView appView) {
    mAppView = appView;
    mAppView.addOptionsMenuDelegate(this);
  }

  /**
   * Sets the url to go to when this menu item is clicked.
   */
  public void setHomeUrl(String url) {
    mHome = url;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu) {
    mItem = menu.add(R.string.go_home_menu_item);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    if (item == mItem) {
      goHome();
    } else {
      handled = false;
    }
    return handled;
  }

  private void goHome() {
    if (mHome != null) {
      mAppView.restoreStateOrLoadUrl(null, mHome);
      // clear all browser history when returning home
      mAppView.getWebView().clearHistory();
    }
  }
}
