/*
 * A single-constant enum, so VALUE is its only instance.
 */
package unnamed;

/** The value a converter gives whatever its input. */
public enum FallbackValue {
    VALUE
}
