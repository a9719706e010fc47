/*
 * Adds nothing to LineKey except its axis; the merger is passed straight up.
 */
package unnamed;

/** An alignment line along the x axis: its position is a y offset. */
public final class HorizontalLineKey extends LineKey {
    public HorizontalLineKey(BinaryAction merger) {
        super(merger);
    }
}
