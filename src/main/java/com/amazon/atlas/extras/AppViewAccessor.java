package com.amazon.atlas.extras;

import com.amazon.atlas.AppView;
import com.amazon.atlas.Listeners;

/**
 * More robust form of opening the abstraction portions of package com.amazon.atlas
 * to peripheral packages like extras.
 *
 * A single instance is registered once and used by the extras package to reach
 * the listeners of an AppView without reflection.
 */
public abstract class AppViewAccessor {
    private static AppViewAccessor sInstance = null;

    /**
     * Package-private, so only classes in extras can reach it; returns null until set.
     */
    static AppViewAccessor getInstance() {
        return sInstance;
    }

    /**
     * May be set once only; a second call throws IllegalStateException.
     */
    public static void setInstance(AppViewAccessor i) {
        if (sInstance != null) {
            throw new IllegalStateException("AppViewAccessor instance has already been set");
        }
        sInstance = i;
    }

    public abstract Listeners getListeners(AppView obj);
}
