/*
 * Stand-in for the outside web kit's console message, which cannot be had here.
 */
package com.amazon.android.webkit;

/**
 * Holds a console message's text, source ID, line number and level, fixed when constructed.
 */
public class AmazonConsoleMessage {

    public enum MessageLevel {
        DEBUG, LOG, TIP, WARNING, ERROR
    }

    private final String mMessage;
    private final String mSourceId;
    private final int mLineNumber;
    private final MessageLevel mMessageLevel;

    public AmazonConsoleMessage(String message, String sourceId, int lineNumber,
            MessageLevel messageLevel) {
        mMessage = message;
        mSourceId = sourceId;
        mLineNumber = lineNumber;
        mMessageLevel = messageLevel;
    }

    public String message() {
        return mMessage;
    }

    public String sourceId() {
        return mSourceId;
    }

    public int lineNumber() {
        return mLineNumber;
    }

    public MessageLevel messageLevel() {
        return mMessageLevel;
    }
}
