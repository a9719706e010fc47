/*
 * Holds key material and identifiers for one signing key, plus an optional scheduled task.
 * destroy() cancels the task and wipes the secret and tag bytes. matches() checks a sign request
 * against the stored version, alias, counter and key, and then compares the request's key bytes
 * with the tag.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.ScheduledFuture;

public final class ReleasableHandle {
    public KeyAlias algorithm;
    public KeyIdentifier key;
    public long counter;
    public long timestamp;
    public int keyVersion;
    public byte[] secretBytes;
    public byte[] tag;
    public ScheduledFuture<?> scheduledTask;

    public final void destroy() {
        // Cancels without interrupting a running task. Exceptions from cancel are swallowed so
        // that the wiping below always runs.
        if (scheduledTask != null) {
            try {
                scheduledTask.cancel(false);
            } catch (Exception ignored) {
            }
        }
        scheduledTask = null;
        ByteArrays.wipe(tag);
        if (secretBytes != null) {
            // Zeroes the array in place before dropping the reference, so any other holder of the
            // same array also sees zeros.
            Arrays.fill(secretBytes, (byte) 0);
        }
        secretBytes = null;
    }

    public final boolean matches(ExternalKeySigner request) {
        int requestKeyVersion = request.keyStore.uid;
        KeyAlias requestAlgorithm = request.alias;
        long requestCounter = request.generation;
        KeyIdentifier requestKey = request.algorithmSpec;
        // The alias and key must be the very same objects, not just equal ones. The counter goes
        // through KeyGeneration.same instead of ==.
        if (requestKeyVersion == keyVersion
            && requestAlgorithm == algorithm
            && KeyGeneration.same(requestCounter, counter)
            && requestKey == key) {
            // The null check and the comparison run under the request's monitor.
            synchronized (request) {
                byte[] derTag = request.keyBytes;
                if (derTag == null) {
                    throw new IllegalStateException("external-key sign request is closed");
                }
                // MessageDigest.isEqual does not stop at the first differing byte, and it returns
                // false when tag is null.
                return MessageDigest.isEqual(derTag, tag);
            }
        }
        return false;
    }
}
