/*
 * Stand-in for the outside web kit's stock backend, which cannot be had here: web views on the
 * stock android.webkit.WebView, with no extra library path, embedded video or developer tools.
 */
package com.amazon.android.webkit.android;

import com.amazon.android.webkit.AmazonWebKitFactory;

public class AndroidWebKitFactory extends AmazonWebKitFactory {

    public AndroidWebKitFactory() {
        super(new WebKitCapabilities(false, false, false));
    }
}
