package com.amazon.atlas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.android.webkit.AmazonWebKitFactory;
import com.amazon.android.webkit.android.AndroidWebKitFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Helper class that chooses the WebView backend from the available WebView options.
 * When Chromium is not usable, the selected choice is the stock Android WebView.
 *
 * Do not attempt to instantiate this class - it has no instance members.
 *
 * @hide
 */
public class WebKitInfo {
    /**
     * The class name of the factory for the stock Android WebView.
     */
    private static final String FACTORY_STOCK_ANDROID =
            "com.amazon.android.webkit.android.AndroidWebKitFactory";

    /**
     * The class name of the factory for Amazon's Chromium WebView.
     */
    private static final String FACTORY_CHROMIUM =
            "com.amazon.android.webkit.embedded.EmbeddedWebKitFactory";


    /**
     * The package name for this framework. Used for determining if the Atlas shared library
     * is installed.
     */
    private static final String FRAMEWORK_PACKAGE_NAME = "com.amazon.atlas";


    /**
     * The cache of initialized factories.
     *
     * This hashtable maps from a factory class name to an AmazonWebKitFactory instance so that
     * each factory is only created and initialized once.
     */
    private static Hashtable<String, AmazonWebKitFactory> sFactoryMappings =
            new Hashtable<String, AmazonWebKitFactory>();

    private static final String TAG = "WebKitInfo";

    private static final String NATIVE_LIBRARY_FILENAME = "libamazonwebcontent.so";

    /**
     * Holder method for factory objects. This method caches factory objects by their
     * fully-qualified class name.
     *
     * If the requested factory fails with an {@link UnsatisfiedLinkError}, this method will
     * recover by instantiating and returning a stock Android web view factory.
     *
     * @param context An Android {@link Context} which is required for factory initialization.
     * @param webKitFactoryPath The fully-qualified class name of the factory.
     * @return A {@link AmazonWebKitFactory} instance for the requested factory, the
     * AndroidWebKitFactory instance if the requested one is unavailable, or null if the
     * AndroidWebKitFactory itself is unavailable.
     */
    private static AmazonWebKitFactory getWebKitFactory(Context context,
                                                        String webKitFactoryPath) {
        AmazonWebKitFactory webKitFactory;

        // A factory is cached only after it initializes successfully. A factory that failed is
        // tried again on the next call. Callers reach this through the synchronized overload, so
        // each factory is created at most once.
        if (sFactoryMappings.containsKey(webKitFactoryPath)) {
            webKitFactory = sFactoryMappings.get(webKitFactoryPath);
        } else {
            try {
                Log.i(TAG, "Loading factory class " + webKitFactoryPath);
                final Class<?> factoryClass =
                        Class.forName(webKitFactoryPath);
                Log.i(TAG, "Creating new instance of " + webKitFactoryPath);
                webKitFactory = (AmazonWebKitFactory) factoryClass.newInstance();
                initializeFactory(context, webKitFactory);
                sFactoryMappings.put(webKitFactoryPath, webKitFactory);
            } catch (UnsatisfiedLinkError e) {
                // The stock factory has no further fallback, so a link failure there yields null.
                // This check also ends the recursion below. A fallback result is cached under the
                // stock key only, so Chromium is attempted again next time.
                if (FACTORY_STOCK_ANDROID.equals(webKitFactoryPath)) {
                    webKitFactory = null;
                } else {
                    // A native library could not be loaded; fall back to the stock android
                    // factory.
                    webKitFactory = getWebKitFactory(context, FACTORY_STOCK_ANDROID);
                }
            } catch (Exception e) {
                // UnsatisfiedLinkError is an Error, not an Exception, so this clause never sees
                // it. Reflection and initialization failures are rethrown unchecked.
                throw new RuntimeException("Unable to initialize webkit factory", e);
            }
        }

        return webKitFactory;
    }

    private static void initializeFactory(Context context, AmazonWebKitFactory factory) {

        // On ACOS-based platforms the extra library path is never set, whatever the factory
        // supports.
        if(!DeviceInfo.isACOSBasedPlatform()) {
        if (factory.getWebKitCapabilities().canSetExtraLibraryPath()) {
            if (shouldSetLibraryPath(context)) {
                final String libraryPath = getLibraryPath(context);
                Log.i(TAG, "Setting extra library path: " + libraryPath);
                factory.setExtraLibraryPath(libraryPath);
            }
        }
        }

        // The library path and the video setting are applied before initialize(), so they are
        // already in place when the factory starts.
        enableEmbeddedVideo(factory);

        factory.initialize(context, createFactoryOptions(context));
    }

    private static List<String> createFactoryOptions(Context context) {
        final List<String> factoryOptions = new ArrayList<>();
        factoryOptions.add("http-cache-backend=disk");
        Locale currentLocale = context.getResources().getConfiguration().locale;
        String lang = currentLocale.getLanguage();
        String country = currentLocale.getCountry();
        StringBuffer b = new StringBuffer();
        // The language and country are joined with a hyphen. For example, en with US gives
        // "lang=en-US", and fr with no country gives "lang=fr". When both are empty, no lang
        // option is added.
        if (lang != null && !lang.isEmpty())
            b.append(lang);
        if (country != null && !country.isEmpty()) {
            b.append('-');
            b.append(country);
        }
        if (b.length() > 0)
            factoryOptions.add("lang=" + b.toString());
        return factoryOptions;
    }

    private static void enableEmbeddedVideo(AmazonWebKitFactory factory) {
        if (factory.getWebKitCapabilities().isSetEmbeddedVideoSupported()) {
            factory.setEmbeddedVideoEnabled(true);
        }
    }

    private static boolean shouldSetLibraryPath(Context context) {
        // The path points at the shared framework only when the app does not ship the native
        // library itself and the framework is at least version 2000000.
        return !isChromiumBundled(context) && isAtlasSharedLibraryAvailable(context);
    }


    /* package */ static synchronized AmazonWebKitFactory
    getWebKitFactory(Context context, WebViewBackend requestedBackend) {
        // Returns the fully-qualified name for the AmazonWebKitFactory associated with the desired
        // web engine (Stock Android or Amazon Chromium, for example.)
        // If the requested engine is not available, the stock Android implementation is used.
        String webKitFactoryPath =
                getWebKitFactoryFullyQualifiedName(context, requestedBackend);

        return getWebKitFactory(context, webKitFactoryPath);
    }

    static WebViewBackend getActualWebViewBackend(AmazonWebKitFactory factory) {

        // Any factory that is not AndroidWebKitFactory is reported as CHROMIUM, including a null
        // factory. AUTOMATIC is never returned.
        if (factory instanceof AndroidWebKitFactory) {
            return WebViewBackend.ANDROID;
        } else {
            return WebViewBackend.CHROMIUM;
        }
    }

    /**
     * Returns the fully-qualified class name for the AmazonWebKitFactory subclass that
     * can provide the web view backend implementation for this device.
     *
     * @param context The Android context for this app.
     * @param requestedBackend A hint as to which of the available web engines this application
     *        would prefer to run on. Even if a particular web engine is requested, the method
     *        will return the ANDROID implementation if the requested backend is not
     *        available.
     */
    private static String
    getWebKitFactoryFullyQualifiedName(Context context, WebViewBackend requestedBackend) {

        String fullyQualifiedName;

        // Chromium is only used on capable devices where it is available and not declined.
        if(DeviceInfo.isChromiumCapableDevice()
                && requestedBackend != WebViewBackend.ANDROID
                && isChromiumAvailable(context)) {
            fullyQualifiedName = FACTORY_CHROMIUM;
        } else {
            fullyQualifiedName = FACTORY_STOCK_ANDROID;
        }

        return fullyQualifiedName;
    }

    private static boolean isChromiumAvailable(Context context) {
        return isChromiumBundled(context) || isAtlasSharedLibraryAvailable(context);
    }

    /**
     * The hard-coded /data/data path trips the SdCardPath lint check, hence the suppression.
     */
    @SuppressLint("SdCardPath")
    private static boolean isChromiumBundled(Context context) {
        // For example, package x.y is checked at /data/data/x.y/lib/libamazonwebcontent.so.
        String path = String.format("/data/data/%s/lib/%s", context.getPackageName(),
                NATIVE_LIBRARY_FILENAME);
        return new File(path).exists();
    }

    private static PackageInfo getFrameworkInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(FRAMEWORK_PACKAGE_NAME, 0);
    }

    private static boolean isAtlasSharedLibraryAvailable(Context context) {
        final int IH2_0_VERSION = 2000000;
        try {
            // The shared library ships with framework versions of 2000000 and above.
            return getFrameworkInfo(context).versionCode >= IH2_0_VERSION;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    private static String getLibraryPath(Context context) {
        try {
            final PackageInfo frameworkInfo = getFrameworkInfo(context);

            // Every failure in this method surfaces as a RuntimeException, so factory
            // initialization cannot go ahead without a usable directory.
            if (frameworkInfo.applicationInfo == null) {
                throw new RuntimeException("No <application> entry in manifest of " + context.getPackageName());
            }

            final String libraryDirectory;
            // A system app that was not updated keeps its libraries in /system/lib/;
            // otherwise use the package's native library directory.
            if ((frameworkInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)
                    == ApplicationInfo.FLAG_SYSTEM
                && (frameworkInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
                    != ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
                libraryDirectory = "/system/lib/";
            } else {
                libraryDirectory = frameworkInfo.applicationInfo.nativeLibraryDir;
            }

            final File directory = new File(libraryDirectory);

            // The chosen directory must exist as a directory. A missing path or a plain file is
            // rejected before it reaches the factory.
            if (!directory.isDirectory()) {
                throw new RuntimeException("Cannot find directory: " + libraryDirectory);
            }

            return libraryDirectory;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Cannot find package: " + context.getPackageName(), e);
        }
    }

    /**
     * Identifiers for the various supported WebView backend engines.
     * This is included as a hint for devices equipped with multiple WebView backends.
     *
     */
    public static enum WebViewBackend {

        /**
         * Use the stock Android WebView engine for rendering.
         */
        ANDROID,

        /**
         * Use Amazon's Chromium-based WebView engine.
         */
        CHROMIUM,

        /**
         * Allow the system to decide the desired backend.
         */
        AUTOMATIC;

        public int getNameRes() {
            final int nameResId;
            switch (this) {
                case ANDROID:
                    nameResId = com.amazon.cedar.R.string.backend_name_stock_android;
                    break;
                case CHROMIUM:
                    nameResId = com.amazon.cedar.R.string.backend_name_amazon_chromium;
                    break;
                // AUTOMATIC, and any constant added later without its own case, maps to the
                // unknown-backend name.
                default:
                    nameResId = com.amazon.cedar.R.string.backend_name_unknown;
            }
            return nameResId;
        }

    }


}
