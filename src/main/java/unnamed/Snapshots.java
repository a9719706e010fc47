/*
 * Keeps a per-thread current snapshot that falls back to the global one, routes state reads and
 * writes to the current snapshot's observers, and fans applied changes out to the apply observers.
 * Ids come from the shared sentinel under LOCK. Writes in the global snapshot are reported
 * straight away, and observeReads swaps a read-only nested snapshot in and out around a block.
 */
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The snapshots of state: each thread has a current snapshot (the global one unless another was
 * made current). Reads of state go to the current snapshot's read observer, writes to its write
 * observer and its record of changes; applied changes go to the apply observers.
 */
public final class Snapshots {
    public static final Object LOCK = new Object();
    public static final SnapshotSentinel sentinel = new SnapshotSentinel();
    public static final GlobalStateSnapshot GLOBAL;
    private static final ThreadLocal<StateSnapshot> CURRENT = new ThreadLocal<>();
    private static final CopyOnWriteArrayList<Transformer> APPLY_OBSERVERS = new CopyOnWriteArrayList<>();

    static {
        // Runs after sentinel is set up, so the global snapshot takes the first id, 1, and is
        // marked open.
        GLOBAL = new GlobalStateSnapshot(takeId(), ActivityCallback.EMPTY, null, null);
        sentinel.open = sentinel.open.set(GLOBAL.snapshotId);
    }

    private Snapshots() {
    }

    public static long takeId() {
        synchronized (LOCK) {
            return sentinel.nextId++;
        }
    }

    public static StateSnapshot current() {
        StateSnapshot snapshot = CURRENT.get();
        return snapshot != null ? snapshot : GLOBAL;
    }

    /**
     * Makes snapshot current on this thread (null: the global snapshot); returns the one it
     * replaces.
     */
    public static StateSnapshot makeCurrent(StateSnapshot snapshot) {
        StateSnapshot previous = CURRENT.get();
        if (snapshot == null || snapshot == GLOBAL) {
            // The global snapshot is stored as no value, so a null returned here means global and
            // passing it back restores it.
            CURRENT.remove();
        } else {
            CURRENT.set(snapshot);
        }
        return previous;
    }

    public static void notifyRead(Object state) {
        Transformer observer = current().getReadObserver();
        if (observer != null) {
            observer.apply(state);
        }
    }

    public static void notifyWrite(SnapshotWriteEvent state) {
        StateSnapshot snapshot = current();
        // checkWrite runs first, so a refused write reaches no observer.
        snapshot.checkWrite(state);
        Transformer observer = snapshot.getWriteObserver();
        if (observer != null) {
            observer.apply(state);
        }
        if (snapshot == GLOBAL) {
            // Writes in the global snapshot have no apply step, so they are reported immediately.
            advanceGlobal();
        }
    }

    /**
     * Reports the changes made in the global snapshot to the apply observers.
     */
    public static void advanceGlobal() {
        Set<Object> changes;
        synchronized (GLOBAL) {
            // Taking and clearing under the global snapshot's monitor means two callers never
            // report the same set.
            changes = GLOBAL.modified;
            GLOBAL.modified = null;
        }
        if (changes != null) {
            notifyApplied(changes);
        }
    }

    /**
     * Makes a snapshot through factory (given the ids open now), after the global changes so far
     * are reported.
     */
    public static Object advanceWith(Transformer factory) {
        ActivityCallback invalid;
        synchronized (LOCK) {
            // The open ids are read before global changes are reported, and are handed to factory
            // as the new snapshot's invalid set.
            invalid = sentinel.open;
        }
        advanceGlobal();
        return factory.apply(invalid);
    }

    static void notifyApplied(Set<Object> changes) {
        for (Object state : changes) {
            // Every observer sees one state before the next state; iteration works on a copy, so
            // observers added meanwhile wait for the next call.
            for (Transformer observer : APPLY_OBSERVERS) {
                observer.apply(state);
            }
        }
    }

    public static void validateOpen(StateSnapshot snapshot) {
        if (snapshot.disposed) {
            throw new IllegalStateException("Cannot use a disposed snapshot");
        }
    }

    /**
     * An observer telling both; either may be null.
     */
    public static Transformer mergeObservers(Transformer first, Transformer second, boolean both) {
        // Returning second when both are the same keeps one observer from being told twice.
        if (first == null || first == second) {
            return second;
        }
        if (second == null || !both) {
            return first;
        }
        // first is told before second, so merging a new observer with a parent's tells the new one
        // first.
        return state -> {
            first.apply(state);
            second.apply(state);
            return null;
        };
    }

    /**
     * Runs block in a read-only snapshot whose reads go to readObserver.
     */
    public static Object observeReads(Transformer readObserver, Action block) {
        StateSnapshot snapshot = current().takeNestedSnapshot(readObserver);
        StateSnapshot previous = makeCurrent(snapshot);
        try {
            return block.invoke();
        } finally {
            // The previous snapshot is restored before the nested one is closed, also when block
            // throws.
            makeCurrent(previous);
            snapshot.close();
        }
    }

    /** Observers told of each state whose change was applied. */
    public static void registerWriteObserver(Transformer observer) {
        APPLY_OBSERVERS.add(observer);
    }

    public static void unregisterWriteObserver(Transformer observer) {
        APPLY_OBSERVERS.remove(observer);
    }

    static Set<Object> newIdentitySet() {
        return Collections.newSetFromMap(new IdentityHashMap<>());
    }
}
