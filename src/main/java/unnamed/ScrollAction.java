/*
 * Reads the owner's state on every call, so the reported value stays current; any kind other than
 * 0 reads maxValue.
 */
package unnamed;

/**
 * Reads the owner's scroll state for semantics: kind 0 the current position, kind 1 the
 * largest position.
 */
public final class ScrollAction implements Action {
    public final byte kind;
    public ScrollMeasurePolicy owner;

    public ScrollAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ScrollState state = owner.state;
        return (float) (kind == 0 ? state.position.get() : state.maxValue.get());
    }
}
