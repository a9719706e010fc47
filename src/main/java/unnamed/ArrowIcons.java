/*
 * Builds two 24 by 24 vector arrow icons on first use and caches each one in a static field, so
 * later calls return the same VectorImage. back is chevron mirrored about x = 12.
 */
package unnamed;

import java.util.List;

public final class ArrowIcons {
    public static VectorImage chevronCache;

    public static VectorImage chevron() {
        VectorImage cached = chevronCache;
        if (cached != null) {
            return cached;
        }
        VectorBuilder builder = new VectorBuilder("AutoMirrored.Filled.KeyboardArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
        SolidFill brush = new SolidFill(Palette.defaultColor);
        PathTextAdapter path = new PathTextAdapter((byte) 27);
        // Traced points: (8.59,16.59), (13.17,12), (8.59,7.41) and (10,6), then relative steps to
        // (16,12), (10,18) and (8.59,16.59), back at the start. This outlines a right-pointing
        // chevron.
        path.moveTo(8.59f, 16.59f);
        path.lineTo(13.17f, 12.0f);
        path.lineTo(8.59f, 7.41f);
        path.lineTo(10.0f, 6.0f);
        path.lineToRelative(6.0f, 6.0f);
        path.lineToRelative(-6.0f, 6.0f);
        path.lineToRelative(-1.41f, -1.41f);
        path.close();
        VectorBuilder.addPathWithDefaults(builder, (List) path.payload, brush, 14336);
        VectorImage icon = builder.build();
        chevronCache = icon;
        return icon;
    }

    public static VectorImage backCache;

    /** The left-pointing arrow (the mirror of chevron). */
    public static VectorImage back() {
        VectorImage cached = backCache;
        if (cached != null) {
            return cached;
        }
        VectorBuilder builder = new VectorBuilder("AutoMirrored.Filled.KeyboardArrowLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
        SolidFill brush = new SolidFill(Palette.defaultColor);
        PathTextAdapter path = new PathTextAdapter((byte) 27);
        // Each x is 24 minus chevron's: 8.59 becomes 15.41 and 13.17 becomes 10.83. The relative x
        // steps flip sign, so the outline closes at (15.41,16.59).
        path.moveTo(15.41f, 16.59f);
        path.lineTo(10.83f, 12.0f);
        path.lineTo(15.41f, 7.41f);
        path.lineTo(14.0f, 6.0f);
        path.lineToRelative(-6.0f, 6.0f);
        path.lineToRelative(6.0f, 6.0f);
        path.lineToRelative(1.41f, -1.41f);
        path.close();
        VectorBuilder.addPathWithDefaults(builder, (List) path.payload, brush, 14336);
        VectorImage icon = builder.build();
        backCache = icon;
        return icon;
    }
}
