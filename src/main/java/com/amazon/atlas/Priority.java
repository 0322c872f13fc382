package com.amazon.atlas;

/**
 * Priority of delegates. This only indicates the order in which delegates are called.
 * <p/>
 * Delegates with a higher priority will be called earlier. For example, a SILENT delegate will be
 * called before an APP delegate.
 * <p/>
 * When adding a delegate to a queue, it will be put at the end of the queue of delegates with the
 * same priority.
 */
public enum Priority {
    /**
     * Called before all other priorities.
     */
    SILENT,

    /**
     * Called before the APP delegate.
     */
    TEST,

    /**
     * Declaration order defines priority, because DelegateQueue compares enum ordinals. Reordering
     * these constants changes the order in which delegates are called.
     */
    APP,

    /**
     * Called after the APP delegate.
     */
    FALLBACK;
}
