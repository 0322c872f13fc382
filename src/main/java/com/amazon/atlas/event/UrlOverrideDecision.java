package com.amazon.atlas.event;

/**
 * The UrlOverrideDecision enumeration serves to loosely simulate the standard
 * Java three value boolean, while making it clear what each of the options
 * actually mean.
 */
public enum UrlOverrideDecision {
    /** Allow processing to continue as-is. */
    PASS(false),

    /** Forcibly load the URL yourself and stop further processing. */
    LOAD(false),

    /** Prevent all further processing. */
    STOP(true);

    /**
     * Only STOP sets this to true. PASS and LOAD both report false, so code that treats LOAD
     * differently must check the constant itself.
     */
    private boolean mShouldOverride;
    private UrlOverrideDecision(boolean shouldOverride) {
        mShouldOverride = shouldOverride;
    }

    /**
     * Advise WebView on whether to continue with default processing.
     * @return {@code true} if default processing should be skipped or {@code false} if processing should continue.
     */
    public boolean shouldOverrideUrlLoading() {
        return mShouldOverride;
    }
}
