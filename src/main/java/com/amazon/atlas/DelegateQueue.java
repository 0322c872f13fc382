package com.amazon.atlas;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Queue of delegates, ordered by {@link Priority}.
 *
 * @param <T> type of delegate
 */
public class DelegateQueue<T> implements Iterable<T> {

    private static final String TAG = "DelegateQueue";

    private LinkedList<WithPriority<T>> mDelegates = new LinkedList<WithPriority<T>>();

    /**
     * Delegates are matched by identity (==), not equals(), so two equal but distinct objects are
     * both accepted. The loop breaks right after removing, so the for-each iterator is never
     * advanced over a changed list.
     */
    private boolean containsDelegate(T delegate, boolean remove) {
        boolean found = false;
        for (WithPriority<T> pd : mDelegates) {
            if (pd.getObject() == delegate) {
                if (remove) {
                    mDelegates.remove(pd);
                }
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Add a delegate to the delegate queue so it can handle events.
     * <p/>
     * Delegates will be called in the order in which they were registered, unless a specified
     * priority causes the delegate to be called earlier.
     *
     * @param priority the priority of this delegate
     * @param delegate the delegate to add
     */
    public void add(Priority priority, T delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("Delegate may not be null");
        }
        // Adding the same instance again is ignored with a warning. The existing entry keeps its
        // position and priority even if a different priority is passed now.
        if (containsDelegate(delegate, false)) {
            Log.w(TAG, "Duplicate delegate added: " + delegate.getClass().getName());
            return;
        }

        // Find the spot to insert the delegate based on the specified priority
        int insertIndex = 0;
        // The loop stops at the first entry with a later priority, so the new delegate goes after
        // all entries of equal priority. For example, adding APP to [SILENT, APP, APP, FALLBACK]
        // inserts at index 3.
        for (WithPriority<T> pd : mDelegates) {
            if (pd.getPriority().compareTo(priority) > 0) {
                break;
            }
            insertIndex++;
        }

        mDelegates.add(insertIndex, new WithPriority<T>(priority, delegate));
        Log.i(TAG, "delegate added");
    }

    /**
     * Remove a previously-added delegate.
     *
     * @param delegate the delegate to remove from the queue
     */
    public void remove(T delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("Delegate may not be null");
        }
        if (!containsDelegate(delegate, true)) {
            Log.w(TAG, "Delegate to remove could not be found: " + delegate.getClass().getName());
        }
    }

    @Override
    public Iterator<T> iterator() {

        final Iterator<WithPriority<T>> iterator = mDelegates.iterator();

        return new Iterator<T>() {

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public T next() {
                WithPriority<T> next = iterator.next();
                return (next == null ? null : next.getObject());
            }

            @Override
            public void remove() {
                // Removing through this iterator removes the entry from the queue itself.
                iterator.remove();
            }
        };

    }

    public static void logHandler(String function, Object delegate) {
        logHandler(function, delegate, "");
    }

    /**
     * Both delegate and message are dereferenced here, so neither may be null.
     */
    public static void logHandler(String function, Object delegate, Object message) {
        Log.d(TAG, String.format("%s handled by %s (%s)", function, delegate.getClass().getName(),
                message.toString()));
    }

    /**
     * This immutable pair stores the delegate together with the priority it was added with.
     */
    private static final class WithPriority<T> {

        private final Priority mPriority;

        private final T mObject;

        public WithPriority(Priority priority, T object) {
            mPriority = priority;
            mObject = object;
        }

        public T getObject() {
            return mObject;
        }

        public Priority getPriority() {
            return mPriority;
        }
    }

}
