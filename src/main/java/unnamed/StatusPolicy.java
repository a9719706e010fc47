/*
 * Exposes one boolean query, useOverride, that takes no arguments.
 */
package unnamed;

/**
 * The scope a subcompose layout is measured in: whether this is the lookahead pass.
 */
public interface StatusPolicy {
    boolean useOverride();
}
