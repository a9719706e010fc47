/*
 * An interface whose default outline is a rectangle the size of the packed size; RECTANGLE is an
 * instance that keeps that default.
 */
package unnamed;

/**
 * A value handed to layout and drawing code (shape, padding, colours) that an observer may look for
 * by identity.
 */
public interface LayoutMeasurer {
    /** The plain rectangle: its outline is the whole size. */
    LayoutMeasurer RECTANGLE = new LayoutMeasurer() {
    };

    /** The outline of this shape at a packed size (width and height as float bits). */
    default ShapeOutline createOutline(long size, LayoutDirection layoutDirection, DensityScope density) {
        // Width comes from the high 32 bits and height from the low 32, as float bits, so size 100
        // x 40 gives the box 0, 0, 100, 40; direction and density do not change it.
        return new RectOutline(new BorderColors(0.0f, 0.0f, Float.intBitsToFloat((int) (size >> 32)),
                Float.intBitsToFloat((int) (size & 4294967295L))));
    }
}
