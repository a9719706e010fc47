/*
 * Holds the two control offsets of a relative quadratic curve command and gives it value semantics
 * over those four floats.
 */
package unnamed;

public final class RelativeQuadCurve extends BitFlagsBase {

    public float dx1;
    public float dy1;
    public float dx2;
    public float dy2;

    public RelativeQuadCurve(final int i) {
        super(i);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeQuadCurve)) {
            return false;
        }
        final RelativeQuadCurve relativeQuadCurve = (RelativeQuadCurve) obj;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f;
        // equal objects therefore also get equal Float.hashCode values.
        if (Float.compare(this.dx1, relativeQuadCurve.dx1) != 0) {
            return false;
        }
        if (Float.compare(this.dy1, relativeQuadCurve.dy1) != 0) {
            return false;
        }
        if (Float.compare(this.dx2, relativeQuadCurve.dx2) != 0) {
            return false;
        }
        return Float.compare(this.dy2, relativeQuadCurve.dy2) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the float hashes in the order dx1, dy1, dx2 with multiplier 31, then adds dy2's
        // hash last.
        int partial = StringBuilderUtils.mixHash(this.dy1, Float.hashCode(this.dx1) * 31, 31);
        return Float.hashCode(this.dy2) + StringBuilderUtils.mixHash(this.dx2, partial, 31);
    }

    @Override
    public final String toString() {
        final float f = this.dx1;
        final float f2 = this.dy1;
        final float f3 = this.dx2;
        final float f4 = this.dy2;
        // The text uses the RelativeQuadTo prefix rather than the class name.
        final StringBuilder sb = StringBuilderUtils.builderOf("RelativeQuadTo(dx1=", f, ", dy1=", f2, ", dx2=");
        sb.append(f3);
        sb.append(", dy2=");
        sb.append(f4);
        sb.append(")");
        return sb.toString();
    }
}
