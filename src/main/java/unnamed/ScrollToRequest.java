/*
 * Pairs two float values, an offset and a size, as one request.
 */
package unnamed;

public final class ScrollToRequest {
    public final FloatValue offsetState;
    public final FloatValue sizeState;

    public ScrollToRequest(FloatValue offsetState, FloatValue sizeState) {
        this.offsetState = offsetState;
        this.sizeState = sizeState;
    }
}
