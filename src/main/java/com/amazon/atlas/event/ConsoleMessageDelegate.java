/*
 * Receives a web console message and reports whether it was consumed.
 */
package com.amazon.atlas.event;

import com.amazon.android.webkit.AmazonConsoleMessage;

public interface ConsoleMessageDelegate {
    boolean onConsoleMessage(AmazonConsoleMessage cm);
}
