/*
 * Notified when the hosting view gains focus or loses it.
 */
package com.amazon.atlas.event;

public interface LifecycleListener {
    void onFocus();
    void onBlur();
}
