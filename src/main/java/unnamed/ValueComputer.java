/*
 * Implementations derive their value from whatever the supplied context exposes when compute runs.
 */
package unnamed;

/**
 * A composition local value computed from the other locals in effect.
 */
public interface ValueComputer {
    Object compute(ComputeContext context);
}
