/*
 * Marker type for context keys; elements compare keys by identity.
 */
package unnamed;

public interface ContextKey {
}
