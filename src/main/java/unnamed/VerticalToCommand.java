/*
 * Immutable path command holding one y. Equality and hash use Float semantics, so NaN equals NaN
 * while 0.0 and -0.0 differ.
 */
package unnamed;

/** A vertical line to the absolute y. */
public final class VerticalToCommand extends BitFlagsBase {
    public final float y;

    public VerticalToCommand(float y) {
        super(3);
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VerticalToCommand && Float.compare(((VerticalToCommand) other).y, y) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(y);
    }
}
