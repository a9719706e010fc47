/*
 * Holds place, which emits a box with no content by passing its modifier and changed flags to
 * ComposeCache.provideLocals.
 */
package unnamed;

/** Simple layouts. */
public final class Layouts {
    private Layouts() {
    }

    /** A box with no content: only the modifier, sized by the constraints. */
    public static void place(ChainableModifier modifier, Scope composer, int changed) {
        ComposeCache.provideLocals(modifier, composer, changed);
    }
}
