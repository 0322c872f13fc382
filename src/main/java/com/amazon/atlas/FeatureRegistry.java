/*
 * Maps feature IDs to Feature classes and, on request, creates an instance through the public
 * no-argument constructor and initializes it on a given AppView. An ID must be registered before
 * it can be used. use returns null and logs a warning when the ID is unknown or the instance
 * cannot be created.
 */
package com.amazon.atlas;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of features that may be applied to AppViews.
 */
class FeatureRegistry {

    private static final String TAG = "AppView";

    private final Map<String, Class<? extends Feature>> mClasses;

    public FeatureRegistry() {
        mClasses = new HashMap<String, Class<? extends Feature>>();
    }

    public void register(String feature, Class<? extends Feature> obj) {
        // IDs are unique, so registering the same ID twice throws, even when the class is the
        // same.
        if (mClasses.containsKey(feature)) {
            throw new IllegalArgumentException("Duplicate feature ID");
        }
        mClasses.put(feature, obj);
    }

    /**
     * Each call creates a new instance, so using an ID twice yields two separate features
     * initialized on the view.
     */
    public Feature use(String feature, AppView appView) {
        Feature listener = null;
        if (mClasses.containsKey(feature)) {
            listener = load(mClasses.get(feature));
            if (listener == null) {
                Log.w(TAG, String.format("Feature %s failed to load", feature));
            } else {
                listener.initialize(appView);
            }
        } else {
            Log.w(TAG, String.format("Feature %s not found", feature));
        }
        return listener;
    }

    private void logException(Throwable t, Class<? extends Feature> klass) {
        Log.w(TAG, String.format("%s when loading listener %s", t.getClass().getName(),
                klass.getName()));
    }

    private Feature load(Class<? extends Feature> klass) {
        Feature obj = null;
        // Any reflection failure is logged and leaves obj null, and an exception thrown by the
        // constructor itself arrives wrapped as InvocationTargetException and is logged the same
        // way.
        try {
            obj = klass.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            logException(e, klass);
        } catch (IllegalArgumentException e) {
            logException(e, klass);
        } catch (InstantiationException e) {
            logException(e, klass);
        } catch (IllegalAccessException e) {
            logException(e, klass);
        } catch (InvocationTargetException e) {
            logException(e, klass);
        }
        return obj;
    }
}
