/*
 * Placement helpers that know the parent width, layout direction and density. Every placement ends
 * in Placeable.placeAt, and only the relative forms look at the layout direction.
 */
package unnamed;

/**
 * Placement scope: places measured children inside a parent of parentWidth; relative placement
 * mirrors x in right-to-left layouts.
 */
public class DisplayCallback {
    public final int parentWidth;
    public final LayoutDirection layoutDirection;
    public final DensityScope density;

    public DisplayCallback(int parentWidth, LayoutDirection layoutDirection, DensityScope density) {
        this.parentWidth = parentWidth;
        this.layoutDirection = layoutDirection;
        this.density = density;
    }

    public static void place(DisplayCallback scope, Placeable placeable, int x, int y) {
        placeable.placeAt(x, y);
    }

    public static void placeRelative(DisplayCallback scope, Placeable placeable, int x, int y) {
        if (scope.layoutDirection == LayoutDirection.Rtl) {
            // Mirrors inside the parent: with parentWidth 100, width 30 and x 10, x becomes 60, so
            // the child's right edge sits 10 from the parent's right edge.
            x = scope.parentWidth - placeable.width - x;
        }
        placeable.placeAt(x, y);
    }

    public static void placeWithLayer(DisplayCallback scope, Placeable placeable, int x, int y) {
        // Places exactly as place does; no layer is created here.
        placeable.placeAt(x, y);
    }

    public static void place(DisplayCallback scope, Placeable placeable, long offset) {
        // offset packs x in its high 32 bits and y in its low 32 bits.
        place(scope, placeable, (int) (offset >> 32), (int) offset);
    }

    public static void placeAt(DisplayCallback scope, Placeable placeable, long offset) {
        place(scope, placeable, (int) (offset >> 32), (int) offset);
    }

    public static void placeRelativeWithLayer(DisplayCallback scope, Placeable placeable, int x, int y) {
        placeRelative(scope, placeable, x, y);
    }

    public int roundToPx(float dp) {
        // Converts through the density given at construction.
        return density.roundToPx(dp);
    }
}
