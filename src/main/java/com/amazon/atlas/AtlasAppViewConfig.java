/*
 * Supplies shared defaults for an app view configuration bound to one AtlasActivity: a finisher
 * that closes that activity, the automatic WebView backend, an empty bundle, and a manifest read
 * from the atlas.json asset. Subclasses only have to supply the default URL.
 */
package com.amazon.atlas;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

/**
 * Base class for Atlas application configuration.
 */
public abstract class AtlasAppViewConfig implements AppViewConfig {

    private static final String TAG = "AtlasAppViewConfig";

    private static final String MANIFEST_FILE_NAME = "atlas.json";

    private final AtlasActivity mAtlasActivity;

    public AtlasAppViewConfig(AtlasActivity atlasActivity) {
        mAtlasActivity = atlasActivity;
    }

    /**
     * Get the URL of the default page.
     * 
     * @return URL of default page
     */
    public abstract String getDefaultUrl();

    @Override
    public Runnable getFinisher() {
        // Each call returns a new Runnable, and running it finishes the activity passed to the
        // constructor.
        return new Runnable() {

            @Override
            public void run() {
                mAtlasActivity.finish();
            }
        };
    }

    @Override
    public WebKitInfo.WebViewBackend getPreferredWebViewBackend() {
        return WebKitInfo.WebViewBackend.AUTOMATIC;
    }

    @Override
    public Bundle getBundle() {
        return new Bundle();
    }

    @Override
    public WebAppManifest getManifest(Context ctx) {
        try {
            AssetManager assets = ctx.getAssets();
            // The asset stream goes straight to WebAppManifest, which does the parsing, and a
            // missing asset shows up as the IOException below.
            return new WebAppManifest(assets.open(MANIFEST_FILE_NAME));
        } catch (IOException e) {
            Log.e(TAG, "IOException when reading Atlas manifest file");
            // Neither a read failure nor a parse failure propagates, because the caller gets a
            // default-constructed manifest instead.
            return new WebAppManifest();
        } catch (ManifestFormatException e) {
            Log.e(TAG, "ManifestFormatException when reading Atlas manifest file", e);
            return new WebAppManifest();
        }
    }
}
