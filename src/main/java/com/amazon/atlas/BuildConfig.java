package com.amazon.atlas;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
