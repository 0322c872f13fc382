package com.amazon.atlas;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the fields read from an Atlas web app manifest: a JSON object with an integer
 * manifest_format and an optional min_atlas_version string.
 */
public class WebAppManifest {

    //
    // Constants
    //
    private static final String TAG = "AtlasManifest";

    /**
     * The minimum Atlas version assumed when the manifest doesn't name one.
     */
    public static final Version DEFAULT_MIN_ATLAS_VERSION =
        new Version(2, 0, 0);

    private static final int READ_BUF_SIZE = 512;

    private static final class KEY {
        /**
         * The name of a top level key in the web app manifest containing an
         * integer with the version of the manifest format.
         */
        static final String MANIFEST_FORMAT = "manifest_format";

        /**
         * The name of a top-level key in the web app manifest containing a
         * string with the minimum Atlas version number for packages that
         * contain this manifest.
         */
        static final String MIN_ATLAS_VERSION = "min_atlas_version";
    }


    /**
     * Read a file into a String, up to 512 chars at a time, until the end of
     * the stream.
     */
    private static String readFile(Reader in) throws IOException {
        StringBuilder file = new StringBuilder();
        char[] buf = new char[READ_BUF_SIZE];
        int count;

        for(;;) {

            // Reader.read returns -1 at end of stream; a read that doesn't fill the buffer may
            // come before the end, so it is not taken as the last one.
            count = in.read(buf);

            if(count < 0) {
                break;
            }

            file.append(buf, 0, count);
        }

        return file.toString();
    }

    /**
     * Read the whole Reader and parse it as a JSON object.
     */
    private static JSONObject readJSON(Reader reader)
            throws IOException, ManifestFormatException {
        try {
            return new JSONObject(readFile(reader));
        }
        catch(JSONException ex) {
            // Text that parses as JSON but is not an object, such as an array, also fails here.
            throw new ManifestFormatException(
                    "Failed to parse Atlas manifest as a JSON object");
        }
    }

    /**
     * Log a problem found while reading the manifest.
     */
    private void logError(String description) {
        Log.e(TAG, String.format("%s when reading Atlas manifest file", description));
    }

    /**
     * Construct an empty WebAppManifest
     */
    public WebAppManifest() {
        mManifestFormat = 0;
        mMinAtlasVersion = DEFAULT_MIN_ATLAS_VERSION;
    }

    /**
     * Construct a manifest object with the information in `json`, throwing
     * ManifestFormatException if the content is not valid for our expectations.
     */
    public WebAppManifest(JSONObject json) throws ManifestFormatException {
        // A missing key, or a value that can't be read as an int, gives -1; an explicit negative
        // value is rejected the same way.
        mManifestFormat = json.optInt(KEY.MANIFEST_FORMAT, -1);

        if(mManifestFormat < 0) {
            throw new ManifestFormatException("Missing manifest_format");
        }

        String minVersion = json.optString(KEY.MIN_ATLAS_VERSION, null);

        if(minVersion == null) {
            // A missing minimum version is only logged, and the manifest is still accepted with
            // 2.0.0.
            logError("Missing min_atlas_version");
            mMinAtlasVersion = DEFAULT_MIN_ATLAS_VERSION;
        }
        else {
            // A malformed version string throws ManifestFormatException out of this constructor.
            mMinAtlasVersion = new Version(minVersion);
        }
    }

    /**
     * Construct a manifest by parsing JSON read from the given Reader.
     */
    public WebAppManifest(Reader reader)
            throws IOException, ManifestFormatException {

        this(readJSON(reader));
    }

    public WebAppManifest(InputStream manifest)
            throws IOException, ManifestFormatException {

        // The bytes are decoded with the platform default charset.
        this(new InputStreamReader(manifest));
    }

    /**
     * The minimum version of Atlas required by this manifest.
     */
    public Version getMinAtlasVersion() {
        return mMinAtlasVersion;
    }

    //
    // Instance fields
    //
    private final Version mMinAtlasVersion;
    private final int mManifestFormat;
}
