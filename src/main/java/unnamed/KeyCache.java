/*
 * Holds keys by handle in insertion order under the instance's monitor.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keys kept by handle until released; a released key that can be closed is closed. */
public final class KeyCache {
    public final Map<Object, Object> keys = new LinkedHashMap<>();

    /**
     * A second put under the same handle replaces the earlier key without closing it.
     */
    public synchronized void put(Object handle, Object key) {
        keys.put(handle, key);
    }

    public void release(Object handle) {
        Object key;
        synchronized (this) {
            key = keys.remove(handle);
        }
        // The key is closed after the lock is released, so a slow close never blocks put; an
        // unknown handle gives null and nothing is closed.
        if (key instanceof AutoCloseable) {
            ObjectUtils.closeFinally((AutoCloseable) key, null);
        }
    }
}
