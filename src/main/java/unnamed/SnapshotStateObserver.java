/*
 * Maps each scope by identity to the states read during its last observed block and to its
 * callback. One apply observer, registered on first use, matches each applied state against those
 * sets and fires the callbacks of the scopes that read it, dropping those scopes first.
 */
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Records the states each scope reads while its block runs; when one of them changes, onChanged
 * is applied to the scope once and its reads are forgotten until it observes again.
 */
public final class SnapshotStateObserver {
    private final IdentityHashMap<Object, Set<Object>> readsByScope = new IdentityHashMap<>();
    private final IdentityHashMap<Object, Transformer> callbacks = new IdentityHashMap<>();
    /**
     * One stored instance, so unregistering removes the same object that was registered.
     */
    private final Transformer writeObserver = this::onStateChanged;
    private boolean registered;

    public synchronized void observeReads(Object scope, Transformer onChanged, Action block) {
        if (!registered) {
            Snapshots.registerWriteObserver(writeObserver);
            registered = true;
        }
        Set<Object> reads = Snapshots.newIdentitySet();
        // A new observation replaces the scope's earlier reads and callback.
        readsByScope.put(scope, reads);
        callbacks.put(scope, onChanged);
        // Reads are collected through a read-only snapshot, and the block runs while this
        // observer's monitor is held.
        Snapshots.observeReads(state -> {
            reads.add(state);
            return null;
        }, block);
    }

    private Object onStateChanged(Object state) {
        java.util.ArrayList<Map.Entry<Object, Transformer>> changed = new java.util.ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, Set<Object>> entry : readsByScope.entrySet()) {
                if (entry.getValue().contains(state)) {
                    changed.add(Map.entry(entry.getKey(), callbacks.get(entry.getKey())));
                }
            }
            for (Map.Entry<Object, Transformer> entry : changed) {
                readsByScope.remove(entry.getKey());
                callbacks.remove(entry.getKey());
            }
        }
        // Callbacks run after the lock is left, so a callback can observe its scope again without
        // holding up other threads.
        for (Map.Entry<Object, Transformer> entry : changed) {
            entry.getValue().apply(entry.getKey());
        }
        return null;
    }

    public synchronized void clear(Object scope) {
        readsByScope.remove(scope);
        callbacks.remove(scope);
    }

    /** Stops observing: no scope is notified any more and all recorded reads are dropped. */
    public synchronized void close() {
        if (registered) {
            Snapshots.unregisterWriteObserver(writeObserver);
            registered = false;
        }
        readsByScope.clear();
        callbacks.clear();
    }
}
