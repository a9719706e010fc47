/*
 * Wraps an int haptic feedback type in a small value object, with two named type constants and a
 * static factory.
 */
package unnamed;

/**
 * A kind of haptic feedback: 0 a long press, 9 a text handle moving.
 */
public final class SelectionSource {
    public static final int LONG_PRESS = 0;
    public static final int TEXT_HANDLE_MOVE = 9;

    public final int type;

    public SelectionSource(int type) {
        this.type = type;
    }

    /**
     * Builds a new instance on every call; nothing is cached or shared.
     */
    public static SelectionSource of(int type) {
        return new SelectionSource(type);
    }
}
