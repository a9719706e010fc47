/*
 * A single constant; 0 leaves touch bounds as they are.
 */
package unnamed;

/**
 * Default extent, packed as a long, by which a pointer-input node's touch bounds grow: none.
 */
public final class TimeoutDefaults {
    public static final long defaultTimeout = 0L;

    private TimeoutDefaults() {
    }
}
