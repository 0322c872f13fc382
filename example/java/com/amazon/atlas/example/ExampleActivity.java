/*
 * Shows the HTML page packaged in the app's assets and turns on the optional features. The
 * anonymous config supplies only the start URL. onCreate first lets AtlasActivity build the
 * AppView, then enables features on it one by one. The security info feature is used before the
 * unsafe element dialog so that its info can be handed over, and dev tools are enabled only when
 * the web view backend reports support.
 */
package com.amazon.atlas.example;

import android.os.Bundle;

import com.amazon.atlas.AppView;
import com.amazon.atlas.AtlasActivity;
import com.amazon.atlas.AtlasAppViewConfig;
import com.amazon.atlas.Features;
import com.amazon.atlas.extras.GoHomeMenuExtra;
import com.amazon.atlas.extras.SecurityInfoListener;
import com.amazon.atlas.extras.UnsafeElementDialogExtra;

/**
 * An example web app: it shows the page packaged in its assets and turns on the optional features.
 */
public class ExampleActivity extends AtlasActivity {

    /**
     * Used both as the default URL and as the go-home target; the tests compare the first loaded
     * URL with it.
     */
    public static final String HOME_URL = "file:///android_asset/index.html";

    @Override
    protected AtlasAppViewConfig createAppViewConfig() {
        // Only getDefaultUrl is overridden; AtlasActivity.onCreate loads it when no saved state
        // can be restored.
        return new AtlasAppViewConfig(this) {
            @Override
            public String getDefaultUrl() {
                return HOME_URL;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate creates the AppView that getAppView returns.
        super.onCreate(savedInstanceState);
        AppView appView = getAppView();
        if (appView == null) {
            // the manifest asked for a newer Atlas, and the Activity is finishing
            return;
        }

        appView.useFeature(Features.MENU_ABOUT);
        appView.useFeature(Features.MENU_APP_INFO);
        ((GoHomeMenuExtra) appView.useFeature(Features.MENU_GO_HOME)).setHomeUrl(HOME_URL);
        appView.useFeature(Features.MENU_GO_TO_URL);
        appView.useFeature(Features.DIAG);
        appView.useFeature(Features.DEBUG_CONSOLE);

        // The returned feature is kept so that its security info can be passed to the unsafe
        // element dialog below.
        SecurityInfoListener security =
                (SecurityInfoListener) appView.useFeature(Features.SECURITY_INFO);
        ((UnsafeElementDialogExtra) appView.useFeature(Features.UNSAFE_ELEMENT_DIALOG))
                .setSecurityInfo(security.getSecurityInfo());

        // The backend's capabilities decide whether the dev tools feature is used at all.
        if (appView.getWebKitFactory().getWebKitCapabilities().isDeveloperToolsSupported()) {
            appView.useFeature(Features.DEV_TOOLS);
        }
    }
}
