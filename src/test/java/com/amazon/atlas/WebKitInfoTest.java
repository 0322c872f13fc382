/*
 * Checks how WebKitInfo picks a web view factory. AUTOMATIC gives the stock Android factory unless
 * the device has been made Chromium capable. CHROMIUM falls back to the stock factory when the
 * shared library is absent or the excluded model is set, and ANDROID yields the stock factory even
 * on a capable device. getActualWebViewBackend names the backend of a given factory, and each
 * factory carries start-up options for the HTTP cache and the locale.
 */
package com.amazon.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.amazon.android.webkit.AmazonWebKitFactory;
import com.amazon.android.webkit.android.AndroidWebKitFactory;
import com.amazon.android.webkit.embedded.EmbeddedWebKitFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebKitInfoTest {

    private final Context mCtx = RuntimeEnvironment.getApplication();

    /**
     * Without this clearing, a Chromium factory built in one test could be handed to a later test
     * that expects the stock factory.
     */
    @Before
    public void forgetFactories() {
        // factories are cached for the life of the class loader, which tests share
        ReflectionHelpers.<Map<?, ?>>getStaticField(WebKitInfo.class, "sFactoryMappings").clear();
    }

    @Test
    public void stockBackendByDefault() {
        AmazonWebKitFactory factory =
                WebKitInfo.getWebKitFactory(mCtx, WebKitInfo.WebViewBackend.AUTOMATIC);

        assertTrue(factory instanceof AndroidWebKitFactory);
        assertEquals(WebKitInfo.WebViewBackend.ANDROID, WebKitInfo.getActualWebViewBackend(factory));
    }

    @Test
    public void chromiumOnCapableDeviceUnlessDeclined() throws Exception {
        TestApps.makeChromiumCapable(mCtx);

        AmazonWebKitFactory factory =
                WebKitInfo.getWebKitFactory(mCtx, WebKitInfo.WebViewBackend.AUTOMATIC);
        assertTrue(factory instanceof EmbeddedWebKitFactory);
        assertEquals(WebKitInfo.WebViewBackend.CHROMIUM, WebKitInfo.getActualWebViewBackend(factory));
        // the same factory is handed out again
        assertTrue(factory == WebKitInfo.getWebKitFactory(mCtx, WebKitInfo.WebViewBackend.CHROMIUM));

        // An explicit ANDROID request still gets the stock factory, even though a Chromium factory
        // is already cached.
        assertTrue(WebKitInfo.getWebKitFactory(mCtx, WebKitInfo.WebViewBackend.ANDROID)
                instanceof AndroidWebKitFactory);
    }

    @Test
    public void noChromiumWithoutSharedLibraryOrOnFirstKindleFire() throws Exception {
        // The manufacturer alone is not enough: without the package that makeChromiumCapable
        // installs, CHROMIUM falls back to the stock factory.
        ShadowBuild.setManufacturer("Amazon");
        assertTrue(WebKitInfo.getWebKitFactory(mCtx, WebKitInfo.WebViewBackend.CHROMIUM)
                instanceof AndroidWebKitFactory);

        TestApps.makeChromiumCapable(mCtx);
        ShadowBuild.setModel("Kindle Fire");
        assertTrue(WebKitInfo.getWebKitFactory(mCtx, WebKitInfo.WebViewBackend.CHROMIUM)
                instanceof AndroidWebKitFactory);
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void factoryIsInitializedWithCacheAndLanguageOptions() {
        AmazonWebKitFactory factory =
                WebKitInfo.getWebKitFactory(mCtx, WebKitInfo.WebViewBackend.AUTOMATIC);

        // The fr-rCA qualifier runs the test in the fr_CA locale; the lang option joins language
        // and country with a hyphen and comes after the disk cache option.
        assertEquals(Arrays.asList("http-cache-backend=disk", "lang=fr-CA"), factory.getOptions());
    }

    @Test
    @Config(qualifiers = "de")
    public void languageOptionWithoutCountry() {
        AmazonWebKitFactory factory =
                WebKitInfo.getWebKitFactory(mCtx, WebKitInfo.WebViewBackend.AUTOMATIC);

        // With only a language in the locale, the option is just lang=de, with no trailing hyphen.
        assertEquals(Arrays.asList("http-cache-backend=disk", "lang=de"), factory.getOptions());
    }
}
