/*
 * Immutable path command that moves to the point (x, y), compared by value.
 */
package unnamed;

public final class MoveTo extends BitFlagsBase {
    public final float x;
    public final float y;

    public MoveTo(final float x, final float y) {
        super(3);
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other)
            return true;
        if (!(other instanceof final MoveTo that)) return false;
        // Float.compare treats two NaN coordinates as equal and 0.0 and -0.0 as different, in line
        // with Float.hashCode below.
        if (Float.compare(this.x, that.x) != 0) return false;
        return Float.compare(this.y, that.y) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.x);
        result = 31 * result + Float.hashCode(this.y);
        return result;
    }

    @Override
    public String toString() {
        return "MoveTo(x=" + this.x + ", y=" + this.y + ")";
    }
}
