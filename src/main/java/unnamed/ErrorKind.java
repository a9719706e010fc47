/*
 * Two error kinds, whose declaration order fixes their ordinals.
 */
package unnamed;

// ConverterHolder maps ordinal 0 to MALFORMED and 1 to UNAVAILABLE.
public enum ErrorKind {
    MALFORMED,
    UNAVAILABLE
}
