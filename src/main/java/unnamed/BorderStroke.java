/*
 * Immutable border value holding a dp width and a packed colour, compared by value.
 */
package unnamed;

/** A border's width in dp and its colour. */
public final class BorderStroke {
    public final float width;
    public final long color;

    public BorderStroke(float width, long color) {
        this.width = width;
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare counts two NaN widths as equal and tells 0.0 apart from -0.0, which
        // matches Float.hashCode.
        return other instanceof BorderStroke && Float.compare(width, ((BorderStroke) other).width) == 0
                && color == ((BorderStroke) other).color;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(width) * 31 + Long.hashCode(color);
    }
}
