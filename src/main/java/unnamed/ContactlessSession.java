/*
 * Holds an open NFC card session and ends it exactly once. close wipes the access key in place and
 * marks the session material closed. ensureActive closes the session as soon as the IsoDep channel
 * reports it is no longer connected. beginOperation and endOperation keep an operation count under
 * the session's lock, and isCardAvailable combines the availability flag, the closed flag and the
 * live connection.
 */
package unnamed;

import android.nfc.tech.IsoDep;

import java.util.Arrays;

/**
 * A card session over NFC once the card has answered: the IsoDep channel, the access key the
 * session was opened with, and the card session material, until closed.
 */
public final class ContactlessSession {
    public final IsoDep channel;
    public final byte[] sessionKey;
    public final SessionMaterial material;
    public final boolean available;
    /**
     * Volatile so checks made without the lock see a close. It is set only inside close's
     * synchronized block.
     */
    public volatile boolean closed;

    public ContactlessSession(IsoDep channel, byte[] sessionKey, SessionMaterial material, boolean available) {
        this.channel = channel;
        this.sessionKey = sessionKey;
        this.material = material;
        this.available = available;
    }

    /**
     * A session whose tag has gone away is closed from here on.
     */
    public void ensureActive() {
        if (!closed && !channel.isConnected()) {
            close();
        }
    }

    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        // The key array is zeroed in place, so every holder of this same array sees zeros
        // afterwards. This runs outside the lock but only once, because a second call returns at
        // the flag check above.
        Arrays.fill(sessionKey, (byte) 0);
        if (material != null) {
            material.closed = true;
        }
    }

    /**
     * Counts operations begun and not yet ended; endOperation never takes it below zero.
     */
    public int operations;

    /**
     * Starts an operation on the card: a session whose tag has gone away is closed first, so the
     * caller sees it closed.
     */
    public synchronized void beginOperation() {
        ensureActive();
        if (!closed) {
            operations++;
        }
    }

    public synchronized void endOperation() {
        if (operations > 0) {
            operations--;
        }
    }

    public boolean isCardAvailable() {
        return available && !closed && channel.isConnected();
    }
}
