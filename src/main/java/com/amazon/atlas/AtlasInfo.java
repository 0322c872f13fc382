package com.amazon.atlas;

import android.content.Context;

/**
 * Version information about the Atlas SDK.
 */
public class AtlasInfo {

    /**
     * This version is fixed in code, while the build version and timestamp below come from
     * resources.
     */
    public static final Version ATLAS_VERSION = new Version(2, 0, 0);

    /**
     * Get the build version of the library.
     *
     * @return build version
     */
    public static String getBuildVersion(Context context) {
        // The value is read from a string resource, which is why a Context is required.
        return context.getString(com.amazon.cedar.R.string.build_cedar_commit_id);
    }

    /**
     * Get the build timestamp of the library.
     *
     * @return build timestamp
     */
    public static String getBuildTimestamp(Context context) {
        return context.getString(com.amazon.cedar.R.string.build_cedar_commit_timestamp);
    }
}
