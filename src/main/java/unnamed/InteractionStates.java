/*
 * Static helpers that read from or create interaction sources.
 */
package unnamed;

public final class InteractionStates {
    private InteractionStates() {
    }

    /** Whether the source is focused, as a state that composition reads. */
    public static MutableState collectFocused(InteractionSource source, Scope composer, int changed) {
        // Returns the source's own focused state rather than a copy, so readers follow later
        // changes; the result depends on source alone.
        return source.focused;
    }

    /** A new source of interactions, with nothing going on yet. */
    public static InteractionSource create() {
        return new InteractionSource();
    }
}
