/*
 * Composable content that lays itself out with a modifier supplied by the caller.
 */
package unnamed;

/** A composable block that takes the modifier to lay itself out with. */
public interface ModifierSlot {
    void renderWith(ChainableModifier modifier, Scope composer, int changed);
}
