/*
 * Tests AtlasActivity under Robolectric. ExampleActivity covers a normal start, state restore and
 * back handling. ManifestActivity reads its atlas.json from a zip written for each test and covers
 * the version check. The zip's path is held in a static field, so startWithManifest sets it before
 * building the Activity.
 */
package com.amazon.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.amazon.atlas.example.ExampleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AtlasActivityTest {

    /**
     * Each test gets a fresh folder for its zip, removed afterwards.
     */
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();

    /**
     * An app whose atlas.json is the text the test gives.
     */
    public static class ManifestActivity extends AtlasActivity {
        /**
         * Static because Robolectric creates the Activity itself; startWithManifest sets it before
         * create runs.
         */
        static File sAssets;

        @Override
        protected AtlasAppViewConfig createAppViewConfig() {
            return new AtlasAppViewConfig(this) {
                @Override
                public String getDefaultUrl() {
                    return "http://example.com/";
                }

                @Override
                public WebAppManifest getManifest(Context ctx) {
                    // Wraps the context so the config's own manifest reading sees the zip's
                    // assets; all other calls go to ctx.
                    return super.getManifest(new ContextWrapper(ctx) {
                        @Override
                        @SuppressWarnings("deprecation")
                        public AssetManager getAssets() {
                            // A new AssetManager on each call, rooted at the zip written by the
                            // test.
                            AssetManager assets = new AssetManager();
                            assets.addAssetPath(sAssets.getPath());
                            return assets;
                        }
                    });
                }
            };
        }
    }

    private ManifestActivity startWithManifest(String json) throws Exception {
        ManifestActivity.sAssets = mTemp.newFile("app.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ManifestActivity.sAssets))) {
            // Placed under assets/ so that the asset manager exposes it as atlas.json.
            zip.putNextEntry(new ZipEntry("assets/atlas.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Only create() runs, so the check in onCreate is reached without resuming, and resuming
        // calls into the AppView.
        return Robolectric.buildActivity(ManifestActivity.class).create().get();
    }

    @Test
    public void startShowsAppViewLoadingDefaultUrlWithDefaultFeatures() {
        ExampleActivity activity = TestApps.startExample().get();
        AppView appView = activity.getAppView();

        // The AppView is built on a MockableContext wrapping the Activity, and getActivity unwraps
        // ContextWrappers until it reaches the Activity.
        assertTrue(appView.getContext() instanceof MockableContext);
        assertSame(activity, appView.getActivity());
        assertEquals(ExampleActivity.HOME_URL, shadowOf(appView.getWebView()).getLastLoadedUrl());
        // the error page and the full screen layout are inflated as hidden children
        assertEquals(3, appView.getChildCount());
        // Child 0 is the web view added in the constructor, so index 1 is one of the inflated
        // children.
        assertEquals(View.GONE, appView.getChildAt(1).getVisibility());
        // the console message feature claims console messages
        assertTrue(TestApps.chrome(appView).onConsoleMessage(
                new ConsoleMessage("hi", "a.js", 1, ConsoleMessage.MessageLevel.LOG)));
    }

    @Test
    public void manifestAskingForNewerAtlasOpensFatalError() throws Exception {
        // A minimum above ATLAS_VERSION makes compareTo positive, so onCreate takes the fatal
        // error branch.
        ManifestActivity activity = startWithManifest(
                "{\"manifest_format\": 1, \"min_atlas_version\": \"2.0.1\"}");

        assertTrue(activity.isFinishing());
        // onCreate returns before creating the AppView, so the field stays null.
        assertNull(activity.getAppView());
        // The intent that onCreate passed to startActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FatalErrorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.getString(com.amazon.cedar.R.string.atlas_too_old_title),
                started.getStringExtra(FatalErrorActivity.EXTRA_TITLE));
        assertEquals(activity.getString(com.amazon.cedar.R.string.atlas_too_old),
                started.getStringExtra(FatalErrorActivity.EXTRA_MESSAGE));
    }

    @Test
    public void manifestAskingForThisAtlasStarts() throws Exception {
        // Only a positive compareTo blocks the start, so a minimum equal to the running version
        // starts normally.
        ManifestActivity activity = startWithManifest(
                "{\"manifest_format\": 1, \"min_atlas_version\": \"2.0.0\"}");

        assertFalse(activity.isFinishing());
        assertEquals("http://example.com/",
                shadowOf(activity.getAppView().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void malformedManifestIsLoggedAndAppStarts() throws Exception {
        // Truncated JSON; the test expects a logged error and a normal start with the default URL.
        ManifestActivity activity = startWithManifest("{\"manifest_format\": 1, ");

        assertFalse(activity.isFinishing());
        assertEquals("http://example.com/",
                shadowOf(activity.getAppView().getWebView()).getLastLoadedUrl());
        // The first entry logged under the config's tag.
        assertEquals("ManifestFormatException when reading Atlas manifest file",
                ShadowLog.getLogsForTag("AtlasAppViewConfig").get(0).msg);
    }

    @Test
    public void savedStateIsRestoredInsteadOfLoadingDefaultUrl() {
        ActivityController<ExampleActivity> controller = TestApps.startExample();
        // Adds a second history entry so that the restored URL differs from the default one.
        shadowOf(controller.get().getAppView().getWebView())
                .pushEntryToHistory("http://example.com/second");

        Bundle state = new Bundle();
        // Runs onSaveInstanceState, which writes the web view's state into the bundle.
        controller.saveInstanceState(state);
        // setup(state) passes the bundle to onCreate, so restoreStateOrLoadUrl restores the
        // history instead of loading the default URL.
        ExampleActivity restored = Robolectric.buildActivity(ExampleActivity.class)
                .setup(state).get();

        assertEquals("http://example.com/second",
                shadowOf(restored.getAppView().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void backLeavesCustomViewThenGoesBackInHistoryThenFinishes() {
        ExampleActivity activity = TestApps.startExample().get();
        AppView appView = activity.getAppView();
        ShadowWebView webView = shadowOf(appView.getWebView());
        // Makes history navigable so that the second press reaches goBack.
        webView.setCanGoBack(true);
        // A one-element array lets the anonymous callback record that it ran.
        final boolean[] hidden = {false};
        // While a custom view is shown, the first back press is expected to close it before any
        // history step.
        TestApps.chrome(appView).onShowCustomView(new View(activity),
                new WebChromeClient.CustomViewCallback() {
                    @Override
                    public void onCustomViewHidden() {
                        hidden[0] = true;
                    }
                });

        activity.onBackPressed();
        assertTrue(hidden[0]);
        // The custom view's delegate claimed the key, so AppView returned before trying goBack.
        assertEquals(0, webView.getGoBackInvocations());

        // With no custom view left, no delegate claims the key and the web view goes back.
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Now AppView.onBackPressed returns false and the Activity's default back handling
        // finishes it.
        webView.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
