/*
 * Enumerates live threads, optionally filtered by a predicate, and returns an unmodifiable
 * snapshot. enumerateAll and enumerateMatching climb to the root through getRootGroup. They then
 * delegate to enumerateGroup, which validates its arguments, collects the group's threads and
 * keeps those the predicate accepts.
 */
package app.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ThreadUtils {
    public static final AcceptAllPredicate ACCEPT_ALL = new AcceptAllPredicate();

    public static Collection<Thread> enumerateAll() {
        return enumerateMatching(ACCEPT_ALL);
    }

    public static Collection<Thread> enumerateMatching(ThreadPredicate thradPredicate) {
        ThreadGroup threadGroup = getRootGroup();
        return enumerateGroup(threadGroup, true, thradPredicate);
    }

    /**
     * A null group or predicate throws IllegalArgumentException. When recurse is true, threads in
     * all subgroups are included.
     */
    public static Collection<Thread> enumerateGroup(ThreadGroup threadGroup, boolean recurse, ThreadPredicate thradPredicate) {
        Validate.isTrue(threadGroup != null, "The group must not be null", new Object[0]);
        Validate.isTrue(thradPredicate != null, "The predicate must not be null", new Object[0]);

        int numThreads = threadGroup.activeCount();
        int arraysize;
        Thread[] threadarray;

        // grow the array until enumerate() leaves room, so no thread was cut off
        do {
            // Reserves 1.5 times the last count plus one, for example 16 slots for 10 threads. A
            // completely filled array counts as possibly truncated.
            arraysize = numThreads + numThreads / 2 + 1;
            threadarray = new Thread[arraysize];
            numThreads = threadGroup.enumerate(threadarray, recurse);
        } while(numThreads >= arraysize);

        ArrayList resultarray = new ArrayList(numThreads);

        for(int validatedThreads = 0; validatedThreads < numThreads; ++validatedThreads) {
            if(thradPredicate.test(threadarray[validatedThreads])) {
                resultarray.add(threadarray[validatedThreads]);
            }
        }

        // Threads started or ended after enumeration are not reflected in the returned collection.
        return Collections.unmodifiableCollection(resultarray);
    }

    public static ThreadGroup getRootGroup() {
        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();

        ThreadGroup parent;
        // Follows parent links from the caller's own group up to the group that has no parent.
        while((parent = threadGroup.getParent()) != null) {
            threadGroup = parent;
        }

        return threadGroup;
    }

    private static final class AcceptAllPredicate implements ThreadPredicate {
        private AcceptAllPredicate() {
        }

        @Override
        public boolean test(Thread thread) {
            return true;
        }
    }

    public interface ThreadPredicate {
        boolean test(Thread thread);
    }
}
