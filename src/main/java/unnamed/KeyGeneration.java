/*
 * Wraps a generation number as a value compared by equality, with static helpers for raw longs.
 */
package unnamed;

/**
 * The generation of the identity the external key provider offers; each new card identity gets a
 * new one.
 */
public final class KeyGeneration {
    /**
     * value is mutable and read by equals and hashCode, so it must not change while the object is
     * a hash key.
     */
    public long value;

    public static boolean same(long first, long second) {
        return first == second;
    }

    public static void check(long generation) {
        // Zero and negative values are rejected: check(1) passes, and check(0) throws
        // IllegalArgumentException.
        if (generation <= 0) {
            throw new IllegalArgumentException("external-key generation must be positive");
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeyGeneration && ((KeyGeneration) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return "ExternalKeyProviderGeneration(value=" + value + ")";
    }
}
