/*
 * Builds the check-mark vector once and keeps it in the public static iconCache; every later call
 * returns that same instance until the field is cleared.
 */
package unnamed;

import java.util.List;

/** The icon of an active state. */
public final class ActiveIcons {
    public static VectorImage iconCache;

    private ActiveIcons() {
    }

    /** The check mark (Filled.Check). */
    public static VectorImage icon() {
        VectorImage cached = iconCache;
        if (cached != null) {
            return cached;
        }
        VectorBuilder builder = new VectorBuilder("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
        // Traces the tick's outline in the 24 by 24 viewport; the relative steps land at (3.41,
        // 13.41) and (19.59, 5.59), each about 2 units from the point before, which gives the
        // stroke its thickness.
        PathTextAdapter path = new PathTextAdapter((byte) 27);
        path.moveTo(9.0f, 16.17f);
        path.lineTo(4.83f, 12.0f);
        path.lineToRelative(-1.42f, 1.41f);
        path.lineTo(9.0f, 19.0f);
        path.lineTo(21.0f, 7.0f);
        path.lineToRelative(-1.41f, -1.41f);
        path.close();
        VectorBuilder.addPathWithDefaults(builder, (List) path.payload, new SolidFill(Palette.defaultColor), 14336);
        VectorImage icon = builder.build();
        iconCache = icon;
        return icon;
    }
}
