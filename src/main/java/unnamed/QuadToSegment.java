/*
 * A quadratic path segment holding a control point (x1, y1) and an end point (x2, y2), with value
 * equality over the four coordinates.
 */
package unnamed;

public final class QuadToSegment extends BitFlagsBase {
    public float x1;

    public float y1;

    public float x2;

    public float y2;

    public QuadToSegment(int flags) {
        // The flags go to the base class and play no part in equals or hashCode.
        super(flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuadToSegment)) {
            return false;
        }
        QuadToSegment that = (QuadToSegment) o;
        // Float.compare makes NaN equal to NaN and treats 0.0f and -0.0f as different, which
        // matches Float.hashCode, so equal segments always hash alike.
        if (Float.compare(x1, that.x1) != 0) {
            return false;
        }
        if (Float.compare(y1, that.y1) != 0) {
            return false;
        }
        if (Float.compare(x2, that.x2) != 0) {
            return false;
        }
        return Float.compare(y2, that.y2) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(x1);
        result = 31 * result + Float.hashCode(y1);
        result = 31 * result + Float.hashCode(x2);
        result = 31 * result + Float.hashCode(y2);
        return result;
    }

    @Override
    public String toString() {
        return "QuadTo(x1=" + x1 +
            ", y1=" + y1 +
            ", x2=" + x2 +
            ", y2=" + y2 + ")";
    }
}
