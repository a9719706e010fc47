/*
 * Owns a PIN's bytes until close overwrites them with zeros and drops the reference.
 */
package unnamed;

import java.util.Arrays;

/**
 * A PIN handed to one card operation; close() wipes it.
 */
public final class PinSession implements AutoCloseable {
    public byte[] pin;

    @Override
    public synchronized void close() {
        // A second close finds null and does nothing.
        if (pin != null) {
            Arrays.fill(pin, (byte) 0);
            pin = null;
        }
    }
}
