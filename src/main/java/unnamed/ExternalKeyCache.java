/*
 * A single-entry cache of a signature, guarded by lock. store replaces the entry and schedules its
 * expiry, lookup hands out copies, and expire or close remove the entry and destroy it.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the last external-key signature for a short while, so the same caller asking again for
 * the same digest, alias, algorithm and generation gets it without a second PIN prompt.
 */
public final class ExternalKeyCache implements AutoCloseable {
    public static final long LIFETIME_MS = 60000L;

    /**
     * Guards cachedEntry only; every destroy call happens after the lock is released.
     */
    public final Object lock = new Object();
    /**
     * When null, stored entries get no expiry timer and last until they are replaced or closed.
     */
    public ScheduledExecutorService executor;
    public ReleasableHandle cachedEntry;

    /** A new session with a copy of the cached signature, or null when the request differs. */
    public SessionHandle lookup(ExternalKeySigner request) {
        synchronized (lock) {
            ReleasableHandle entry = cachedEntry;
            if (entry == null || entry.secretBytes == null || !entry.matches(request)) {
                return null;
            }
            // The returned session gets a clone, so whatever the caller does to its array leaves
            // the cached bytes intact.
            SessionHandle session = new SessionHandle((byte) 1);
            session.kind = entry.key;
            session.data = entry.secretBytes.clone();
            return session;
        }
    }

    /** Takes over signature; the entry is wiped once its lifetime is over. */
    public void store(ExternalKeySigner request, byte[] signature) {
        ReleasableHandle entry = new ReleasableHandle();
        entry.algorithm = request.alias;
        entry.key = request.algorithmSpec;
        entry.counter = request.generation;
        entry.keyVersion = request.keyStore.uid;
        entry.timestamp = System.currentTimeMillis();
        // The signature array itself is kept, not copied, so the caller must not reuse it after
        // storing.
        entry.secretBytes = signature;
        // keyBytes is read under the request's own monitor, so the copy does not race with other
        // code that locks the request.
        synchronized (request) {
            entry.tag = Arrays.copyOf(request.keyBytes, request.keyBytes.length);
        }
        ReleasableHandle previous;
        synchronized (lock) {
            previous = cachedEntry;
            cachedEntry = entry;
            if (executor != null) {
                entry.scheduledTask = executor.schedule(() -> expire(entry), LIFETIME_MS, TimeUnit.MILLISECONDS);
            }
        }
        // The replaced entry is destroyed outside the lock, after the new entry is already in
        // place.
        if (previous != null) {
            previous.destroy();
        }
    }

    public void expire(ReleasableHandle entry) {
        synchronized (lock) {
            // A timer for an entry that was already replaced or closed finds another entry here
            // and does nothing, so it never wipes a newer signature.
            if (cachedEntry != entry) {
                return;
            }
            cachedEntry = null;
        }
        entry.destroy();
    }

    @Override
    public void close() {
        ReleasableHandle entry;
        synchronized (lock) {
            entry = cachedEntry;
            cachedEntry = null;
        }
        if (entry != null) {
            entry.destroy();
        }
    }
}
