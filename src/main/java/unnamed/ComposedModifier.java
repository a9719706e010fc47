/*
 * Lets a modifier put off building its chain until a composer exists.
 */
package unnamed;

/** A modifier made in composition: materialize replaces it with what factory composes. */
public interface ComposedModifier extends ChainableModifier {
    ChainableModifier factory(Scope composer);
}
