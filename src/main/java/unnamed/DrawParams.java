/*
 * Mutable holder of the density, layout direction, canvas and packed size used for drawing, with
 * value-based equality, hashing and a readable string form.
 */
package unnamed;

public final class DrawParams {
    public DensityScope density;
    public LayoutDirection layoutDirection;
    public DrawingCanvas canvas;
    public long size;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawParams)) {
            return false;
        }
        DrawParams drawParams = (DrawParams) obj;
        // The layout direction is compared by reference with ==, the other fields through
        // ObjectUtils helpers.
        return ObjectUtils.areEqual(this.density, drawParams.density) && this.layoutDirection == drawParams.layoutDirection && ObjectUtils.areEqual(this.canvas, drawParams.canvas) && ObjectUtils.equal(this.size, drawParams.size);
    }

    public final int hashCode() {
        // Folds density, layout direction, canvas and size in that order with factor 31; the three
        // reference fields are dereferenced directly, so a null in any of them throws
        // NullPointerException.
        return Long.hashCode(this.size) + ((this.canvas.hashCode() + ((this.layoutDirection.hashCode() + (this.density.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        DensityScope densityInfo = this.density;
        LayoutDirection direction = this.layoutDirection;
        DrawingCanvas drawCanvas = this.canvas;
        long j = this.size;
        StringBuilder sb = new StringBuilder();
        sb.append("DrawParams(density=");
        sb.append(densityInfo);
        sb.append(", layoutDirection=");
        sb.append(direction);
        sb.append(", canvas=");
        sb.append(drawCanvas);
        sb.append(", size=");
        sb.append(PackedFloats.format(j));
        sb.append(")");
        return sb.toString();
    }
}
