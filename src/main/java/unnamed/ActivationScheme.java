/*
 * Two values; declaration order gives NONE ordinal 0 and TRANSPORT_PIN ordinal 1.
 */
package unnamed;

/**
 * How a new card gets its PINs: ready as issued, or set once from a transport PIN.
 */
public enum ActivationScheme {
    NONE,
    TRANSPORT_PIN
}
