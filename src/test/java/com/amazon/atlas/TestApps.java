package com.amazon.atlas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.amazon.atlas.example.ExampleActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBuild;

/**
 * Starts the example app for a test, and reaches the stock clients its web view was given.
 */
public final class TestApps {

    private TestApps() {
    }

    public static ActivityController<ExampleActivity> startExample() {
        return Robolectric.buildActivity(ExampleActivity.class).setup();
    }

    /**
     * Make this device one that can run Chromium: an Amazon device with the Atlas shared library.
     */
    public static void makeChromiumCapable(Context ctx) throws Exception {
        ShadowBuild.setManufacturer("Amazon");
        PackageInfo atlas = ctx.getPackageManager().getPackageInfo("com.amazon.atlas", 0);
        atlas.versionCode = 2000000;
        shadowOf(ctx.getPackageManager()).installPackage(atlas);
    }

    public static WebViewClient client(AppView appView) {
        return shadowOf(appView.getWebView()).getWebViewClient();
    }

    public static WebChromeClient chrome(AppView appView) {
        return shadowOf(appView.getWebView()).getWebChromeClient();
    }

    /**
     * Build the Activity's options menu and select the item with the given title.
     */
    public static boolean selectMenuItem(Activity activity, int titleRes) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        String title = activity.getString(titleRes);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                return activity.onOptionsItemSelected(item);
            }
        }
        throw new AssertionError("No menu item " + title);
    }
}
