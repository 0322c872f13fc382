/*
 * Defines the string IDs of built-in features, all sharing one package-style prefix, and pairs
 * each with its implementing class through AppView.registerFeature. The nested Default class
 * groups some IDs apart from the menu, developer, diagnostics and security ones. The constants are
 * the keys callers pass when requesting a feature, and the registration method is what makes those
 * keys resolvable to classes.
 */
package com.amazon.atlas;

import com.amazon.atlas.extras.AboutDialogExtra;
import com.amazon.atlas.extras.AppInfoMenuExtra;
import com.amazon.atlas.extras.ConnectionExtra;
import com.amazon.atlas.extras.ConsoleMessageExtra;
import com.amazon.atlas.extras.CookieExtra;
import com.amazon.atlas.extras.CreateWindowExtra;
import com.amazon.atlas.extras.CustomViewExtra;
import com.amazon.atlas.extras.DebugConsoleExtra;
import com.amazon.atlas.extras.DevtoolsExtra;
import com.amazon.atlas.extras.DiagExtra;
import com.amazon.atlas.extras.GeolocationExtra;
import com.amazon.atlas.extras.GoHomeMenuExtra;
import com.amazon.atlas.extras.GoToUrlMenuExtra;
import com.amazon.atlas.extras.JsDialogExtra;
import com.amazon.atlas.extras.SecurityInfoListener;
import com.amazon.atlas.extras.SslDialogExtra;
import com.amazon.atlas.extras.UnsafeElementDialogExtra;

/**
 * IDs for features that may be added to AppView.
 */
public final class Features {

    /**
     * Every ID is this prefix plus a suffix, so MENU_ABOUT becomes
     * com.amazon.atlas.feature.menu.about and all IDs share one namespace.
     */
    private static final String PREFIX = "com.amazon.atlas.feature.";

    public static final String MENU_APP_INFO = PREFIX + "menu.app_info";
    public static final String MENU_ABOUT = PREFIX + "menu.about";
    public static final String MENU_GO_HOME = PREFIX + "menu.go_home";
    public static final String MENU_GO_TO_URL = PREFIX + "menu.go_to_url";

    public static final String DEV_TOOLS = PREFIX + "dev_tools";
    public static final String DEBUG_CONSOLE = PREFIX + "debug_console";

    public static final String UNSAFE_ELEMENT_DIALOG = PREFIX + "unsafe_element_dialog";
    public static final String SECURITY_INFO = PREFIX + "security_info";

    public static final String DIAG = PREFIX + "diag";

    /**
     * IDs of the default features.
     */
    public static final class Default {

        /**
         * Default only groups these constants, and nothing in this class switches the features on.
         */
        public static final String CONSOLE_MESSAGE = PREFIX + "console_message";
        public static final String COOKIE_SYNC = PREFIX + "cookie_sync";
        public static final String CREATE_WINDOW = PREFIX + "create_window";
        public static final String CUSTOM_VIEW = PREFIX + "custom_view";
        /**
         * The error page ID is bound to ConnectionExtra, as the registration below shows, not to a
         * class named after error pages.
         */
        public static final String ERROR_PAGE = PREFIX + "error_page";
        public static final String GEOLOCATION = PREFIX + "geolocation";
        public static final String JS_DIALOG = PREFIX + "js_dialog";
        public static final String SSL_DIALOG = PREFIX + "ssl_dialog";
    }

    /**
     * The private constructor means the class is used only for its constants and its static
     * registration method.
     */
    private Features() {
    }

    /**
     * This method is package-private, so only code in this package can trigger registration. Each
     * line pairs one ID with one class, and the IDs must stay distinct because each is registered
     * as a separate key.
     */
    static void registerBuiltInFeatures() {
        AppView.registerFeature(MENU_APP_INFO, AppInfoMenuExtra.class);
        AppView.registerFeature(MENU_ABOUT, AboutDialogExtra.class);
        AppView.registerFeature(MENU_GO_HOME, GoHomeMenuExtra.class);
        AppView.registerFeature(MENU_GO_TO_URL, GoToUrlMenuExtra.class);

        AppView.registerFeature(Default.CONSOLE_MESSAGE, ConsoleMessageExtra.class);
        AppView.registerFeature(Default.COOKIE_SYNC, CookieExtra.class);
        AppView.registerFeature(Default.CREATE_WINDOW, CreateWindowExtra.class);
        AppView.registerFeature(Default.CUSTOM_VIEW, CustomViewExtra.class);
        AppView.registerFeature(Default.ERROR_PAGE, ConnectionExtra.class);
        AppView.registerFeature(Default.GEOLOCATION, GeolocationExtra.class);
        AppView.registerFeature(Default.JS_DIALOG, JsDialogExtra.class);
        AppView.registerFeature(Default.SSL_DIALOG, SslDialogExtra.class);

        AppView.registerFeature(DIAG, DiagExtra.class);

        AppView.registerFeature(DEV_TOOLS, DevtoolsExtra.class);
        AppView.registerFeature(DEBUG_CONSOLE, DebugConsoleExtra.class);

        AppView.registerFeature(UNSAFE_ELEMENT_DIALOG, UnsafeElementDialogExtra.class);
        // SECURITY_INFO binds to SecurityInfoListener, the only registered class here whose name
        // does not end in Extra.
        AppView.registerFeature(SECURITY_INFO, SecurityInfoListener.class);
    }
}
