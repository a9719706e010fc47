/*
 * Lookup that turns a composition local key into its current value.
 */
package unnamed;

/**
 * Read access to the composition local values in effect.
 */
public interface ComputeContext {
    Object getCurrentValue(LocalKey key);
}
