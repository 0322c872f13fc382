package com.amazon.atlas;

import android.content.Context;
import android.os.Bundle;

/**
 * Configuration of an {@link AppView}, supplied by the app.
 */
public interface AppViewConfig {

    /**
     * @return a runnable that closes the app, e.g. when the user declines an unsafe page
     */
    Runnable getFinisher();

    /**
     * @return the web view backend the app would prefer
     */
    WebKitInfo.WebViewBackend getPreferredWebViewBackend();

    /**
     * @return the options handed to the web view when it is created
     */
    Bundle getBundle();

    /**
     * @return the app's web app manifest
     */
    WebAppManifest getManifest(Context ctx);
}
