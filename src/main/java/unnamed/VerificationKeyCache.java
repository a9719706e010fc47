/*
 * A process-wide static cache of key bytes by identifier. Arrays are copied both on the way in and
 * on the way out, so callers can neither alter stored keys nor see later changes to them.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/** Verification keys seen per card identifier, with the trust version they came with. */
public final class VerificationKeyCache {
    private static final ConcurrentHashMap<String, byte[]> KEYS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Integer> VERSIONS = new ConcurrentHashMap<>();

    private VerificationKeyCache() {
    }

    public static byte[] load(String identifier) {
        if (identifier == null) {
            // A null identifier reads as absent instead of throwing, because ConcurrentHashMap
            // rejects null keys.
            return null;
        }
        byte[] key = KEYS.get(identifier);
        return key == null ? null : Arrays.copyOf(key, key.length);
    }

    /**
     * Overwrites any earlier key and version for the same identifier; the two maps are updated one
     * after the other, not atomically together.
     */
    public static void save(String identifier, int version, byte[] key) {
        KEYS.put(identifier, Arrays.copyOf(key, key.length));
        VERSIONS.put(identifier, version);
    }
}
