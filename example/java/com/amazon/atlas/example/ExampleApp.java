package com.amazon.atlas.example;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.amazon.atlas.AppView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the example app with Android under Robolectric as the host, and prints what it shows.
 * Run it with: mvn -q test -Dtest=ExampleApp
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    @Test
    public void start() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        AppView appView = activity.getAppView();
        System.out.println("Web view backend: "
                + activity.getString(appView.getWebViewBackend().getNameRes()));
        System.out.println("Loaded: " + shadowOf(appView.getWebView()).getLastLoadedUrl());

        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }
    }
}
