/*
 * A BinaryAction whose render only forwards to apply.
 */
package unnamed;

/** A composable block: apply(composer, changed) composes it. */
public interface ComposableSlot extends BinaryAction {
    default void render(Scope composer, int changed) {
        apply(composer, changed);
    }
}
