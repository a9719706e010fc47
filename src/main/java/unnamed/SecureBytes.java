package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** Secret byte arrays kept in memory until cleared; clear() wipes them. */
public final class SecureBytes {
    private final ArrayList<byte[]> items = new ArrayList<>();

    public synchronized void put(byte[] bytes) {
        items.add(Arrays.copyOf(bytes, bytes.length));
    }

    public synchronized void clear() {
        for (byte[] bytes : items) {
            Arrays.fill(bytes, (byte) 0);
        }
        items.clear();
    }
}
