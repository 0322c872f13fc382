/*
 * Logs JavaScript console output to the Android log. initialize adds this object, through
 * AppViewAccessor, to the console-message delegates at FALLBACK priority.
 */
package com.amazon.atlas.extras;

import android.util.Log;

import com.amazon.android.webkit.AmazonConsoleMessage;
import com.amazon.atlas.AppView;
import com.amazon.atlas.Feature;
import com.amazon.atlas.Listeners;
import com.amazon.atlas.Priority;
import com.amazon.atlas.event.ConsoleMessageDelegate;

public class ConsoleMessageExtra implements Feature, ConsoleMessageDelegate {
    private static final String JS_CONSOLE_TAG = "WebConsole-%s";

    @Override
    public void initialize(AppView appView) {
        // AppViewAccessor's instance must be set before initialize runs, since getInstance returns
        // null until then.
        final Listeners listeners = AppViewAccessor.getInstance().getListeners(appView);
        listeners.mConsoleMessageDelegates.add(Priority.FALLBACK, this);
    }

    /**
     * Produces text like "msg at source:line" by joining message, sourceId and lineNumber.
     */
    public static final String formatLogMessage(AmazonConsoleMessage msg) {
        return new StringBuilder()
            .append(msg.message())
            .append(" at ")
            .append(msg.sourceId() + ":" + msg.lineNumber()).toString();
    }

    @Override
    public boolean onConsoleMessage(AmazonConsoleMessage msg) {
        // Example: an ERROR message logs under the tag WebConsole-ERROR.
        final String tag = String.format(JS_CONSOLE_TAG, msg.messageLevel().name());
        // Errors are logged twice: the bare text at error level, then the located form at debug
        // level.
        if (msg.messageLevel() == AmazonConsoleMessage.MessageLevel.ERROR) {
            Log.e(tag, msg.message());
        }
        Log.d(tag, formatLogMessage(msg));
        // Every message is claimed.
        return true;
    }
}
