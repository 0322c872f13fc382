/*
 * Tests DelegateQueue's ordering by priority and arrival, its dropping of repeated instances,
 * removal through the queue or its iterator, and its rejection of null. JUnit creates a new test
 * instance for each test, so each test starts with an empty queue.
 */
package com.amazon.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelegateQueueTest {

    private final DelegateQueue<String> mQueue = new DelegateQueue<String>();

    /**
     * Copies the iteration order into a list so that it can be compared in one assertion.
     */
    private List<String> contents() {
        List<String> list = new ArrayList<String>();
        for (String s : mQueue) {
            list.add(s);
        }
        return list;
    }

    @Test
    public void orderedByPriorityThenByArrival() {
        mQueue.add(Priority.FALLBACK, "fallback");
        mQueue.add(Priority.APP, "app1");
        mQueue.add(Priority.SILENT, "silent");
        mQueue.add(Priority.APP, "app2");
        mQueue.add(Priority.TEST, "test");

        // SILENT comes before TEST, then APP, then FALLBACK; the two APP entries keep their
        // insertion order.
        assertEquals(Arrays.asList("silent", "test", "app1", "app2", "fallback"), contents());
    }

    @Test
    public void sameInstanceIsKeptOnceAtItsFirstPlace() {
        // new String gives equal but distinct instances, which separates an identity check from
        // equals.
        String app = new String("x");
        String equalButDistinct = new String("x");
        mQueue.add(Priority.APP, app);
        mQueue.add(Priority.SILENT, app);
        mQueue.add(Priority.FALLBACK, equalButDistinct);

        List<String> contents = contents();
        // The second add of app is ignored even at another priority, while the equal but distinct
        // string is kept, so two entries remain.
        assertEquals(2, contents.size());
        assertEquals(true, contents.get(0) == app);
    }

    @Test
    public void removeByQueueOrIterator() {
        mQueue.add(Priority.APP, "a");
        mQueue.add(Priority.APP, "b");
        mQueue.add(Priority.APP, "c");

        mQueue.remove("b");
        // Removing a delegate that is not queued is silently ignored.
        mQueue.remove("missing");
        Iterator<String> it = mQueue.iterator();
        it.next();
        // Removing through the iterator drops "a", so only "c" remains.
        it.remove();

        assertEquals(Arrays.asList("c"), contents());
    }

    @Test
    public void nullDelegateIsRejected() {
        try {
            mQueue.add(Priority.APP, null);
            fail("null added");
        } catch (IllegalArgumentException expected) {
        }
        try {
            mQueue.remove(null);
            fail("null removed");
        } catch (IllegalArgumentException expected) {
        }
    }
}
