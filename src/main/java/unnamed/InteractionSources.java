/*
 * A factory that returns a new InteractionSource on each call.
 */
package unnamed;

public final class InteractionSources {
    private InteractionSources() {
    }

    public static InteractionSource create() {
        return new InteractionSource();
    }
}
