/*
 * Stand-in for the outside web kit's factory, which cannot be had here. Both backends make the
 * stand-in AmazonWebView on the stock web view; a backend says what it supports through its
 * capabilities, and what it does not support throws.
 */
package com.amazon.android.webkit;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Features a backend lacks throw UnsupportedOperationException unless a subclass overrides them;
 * createWebView ignores privateBrowsing and the options bundle, and initialize ignores the context
 * and only keeps a copy of the list.
 */
public abstract class AmazonWebKitFactory {

    private final WebKitCapabilities mCapabilities;
    private final AmazonCookieSyncManager mCookieSyncManager = new AmazonCookieSyncManager();
    private List<String> mOptions;

    protected AmazonWebKitFactory(WebKitCapabilities capabilities) {
        mCapabilities = capabilities;
    }

    public WebKitCapabilities getWebKitCapabilities() {
        return mCapabilities;
    }

    public void initialize(Context context, List<String> options) {
        mOptions = new ArrayList<String>(options);
    }

    /**
     * The options the factory was initialized with, null before initialize.
     */
    public List<String> getOptions() {
        return mOptions;
    }

    public AmazonWebView createWebView(Context context, int defStyle, AttributeSet attrs,
            boolean privateBrowsing, Bundle options) {
        return new AmazonWebView(context, attrs, defStyle);
    }

    public AmazonCookieSyncManager getCookieSyncManager() {
        return mCookieSyncManager;
    }

    public void setExtraLibraryPath(String path) {
        throw new UnsupportedOperationException("No extra library path");
    }

    public void setEmbeddedVideoEnabled(boolean enabled) {
        throw new UnsupportedOperationException("No embedded video");
    }

    public void enableDeveloperToolsTcp(int port) {
        throw new UnsupportedOperationException("No developer tools");
    }

    public void enableDeveloperToolsUnix(String socketName) {
        throw new UnsupportedOperationException("No developer tools");
    }

    public void disableDeveloperTools() {
        throw new UnsupportedOperationException("No developer tools");
    }

    public static class WebKitCapabilities {

        private final boolean mExtraLibraryPath;
        private final boolean mEmbeddedVideo;
        private final boolean mDeveloperTools;

        public WebKitCapabilities(boolean extraLibraryPath, boolean embeddedVideo,
                boolean developerTools) {
            mExtraLibraryPath = extraLibraryPath;
            mEmbeddedVideo = embeddedVideo;
            mDeveloperTools = developerTools;
        }

        public boolean canSetExtraLibraryPath() {
            return mExtraLibraryPath;
        }

        public boolean isSetEmbeddedVideoSupported() {
            return mEmbeddedVideo;
        }

        public boolean isDeveloperToolsSupported() {
            return mDeveloperTools;
        }
    }
}
