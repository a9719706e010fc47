/*
 * A mutable holder: mode and locked may change after construction, while the callback stays fixed.
 */
package unnamed;

/**
 * The state a fling listener reads: the axis it follows (1 horizontal, 2 vertical), whether
 * swipes are locked, and where accepted swipes go.
 */
public final class SwipeHandler {
    public final SwipeCallback callback;
    public int mode;
    public boolean locked;

    public SwipeHandler(int mode, SwipeCallback callback) {
        this.mode = mode;
        this.callback = callback;
    }
}
