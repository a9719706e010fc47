/*
 * Keeps the last down and the running count between calls; both limits are strict, so a down
 * exactly at the timeout or the slop starts over.
 */
package unnamed;

/**
 * Counts consecutive clicks: a down within the double-tap timeout of the previous press, and near
 * it, adds one; any other down starts again at 1.
 */
public final class PointerHolder {
    public GestureConfig config;
    public int clickCount;
    public PointerInputChange previous;

    public void update(PointerInputChange change) {
        PointerInputChange last = previous;
        // Example: with a timeout of 300, downs at 1000 and 1200 close together make the count 2;
        // a next down at 1600 resets it to 1.
        if (last != null && change.uptimeMillis - last.uptimeMillis < config.doubleTapTimeout()
                && PackedVector.magnitude(PackedVector.offsetBy(change.position, last.position)) < config.doubleTapSlop) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        // Stored after counting, so each down is measured against the one just before it, not
        // against the first of the series.
        previous = change;
    }
}
