package com.amazon.atlas;

/**
 * Generic interface for a feature that may be registered with the AppView.
 */
public interface Feature {

    /**
     * Initialize the feature on the AppView to prepare it for use.
     *
     * @param appView the AppView on which this feature is initialized
     */
    public void initialize(AppView appView);
}
