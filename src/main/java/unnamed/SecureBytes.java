/*
 * Keeps private copies of byte arrays: put copies in and current copies out, so callers never hold
 * a stored array. clear zeroes every stored copy before dropping it. All methods lock on the
 * instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** Secret byte arrays kept in memory until cleared; clear() wipes them. */
public final class SecureBytes {
    private final ArrayList<byte[]> items = new ArrayList<>();

    public synchronized void put(byte[] bytes) {
        // Because of the copy, later changes to the caller's array do not reach the stored bytes.
        items.add(Arrays.copyOf(bytes, bytes.length));
    }

    public synchronized void clear() {
        for (byte[] bytes : items) {
            Arrays.fill(bytes, (byte) 0);
        }
        items.clear();
    }

    /** The latest bytes kept, in a handle holding a copy; null when none are kept. */
    public synchronized SessionHandle current() {
        if (items.isEmpty()) {
            return null;
        }
        byte[] last = items.get(items.size() - 1);
        SessionHandle handle = new SessionHandle((byte) 0);
        handle.data = Arrays.copyOf(last, last.length);
        return handle;
    }
}
