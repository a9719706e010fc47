/*
 * Owns a PIN byte array until close zeroes it and drops the reference.
 */
package unnamed;

import java.util.Arrays;

/** The PIN the user entered for one signature; close wipes it. */
public final class CredentialHandle implements AutoCloseable {
    public byte[] pin;

    public CredentialHandle(byte[] pin) {
        this.pin = pin;
    }

    @Override
    public synchronized void close() {
        if (pin != null) {
            Arrays.fill(pin, (byte) 0);
            pin = null;
        }
    }
}
