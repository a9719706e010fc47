/*
 * Dispatches on kind inside one coroutine-shaped apply; kinds 0 and 1 finish at once, and kind 2
 * suspends.
 */
package unnamed;

/**
 * Coroutine blocks of a text field's indicator line node (owner), chosen by kind. Kind 0 moves
 * the line's colour to the colour for the node's enabled, error and focus state; kind 1 moves its
 * thickness to the focused (maxZoom) or unfocused (minZoom) one; both then redraw the node. Kind 2
 * follows the node's interactions, which keeps its focus state.
 */
public final class LoaderTask implements BinaryAction {
    public final ScopedLoader owner;
    public final byte kind;

    /**
     * The completion argument is not kept, because apply receives its own.
     */
    public LoaderTask(ScopedLoader owner, Continuation completion, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object completion) {
        ScopedLoader owner = this.owner;
        switch (this.kind) {
            case 0:
                // Reads the owner's flags at run time, so the colour reflects the state when the
                // task runs, not when it was made.
                long color = owner.repository.indicatorColor(owner.forceReload, owner.allowStale, owner.isLoading);
                owner.state.animateTo(ColorUtils.box(color));
                NodeInvalidation.invalidate(owner);
                return kotlin.Unit.INSTANCE;
            case 1: {
                float thickness = owner.isLoading ? owner.maxZoom : owner.minZoom;
                // The first run creates the animated value already at its target, so nothing
                // animates; later runs animate from the current value.
                if (owner.cache == null) {
                    owner.cache = new AnimatedValue(thickness, Converters.FLOAT, null, 12);
                } else {
                    owner.cache.animateTo(thickness);
                }
                NodeInvalidation.invalidate(owner);
                return kotlin.Unit.INSTANCE;
            }
            default:
                owner.collectEvents((Continuation) completion);
                // The suspension marker tells the caller the result comes later through
                // completion.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
