/*
 * Each icon is built on its first call, stored in its public static cache field, and returned as
 * the same instance afterwards. The icons differ only in their paths: build gives all of them the
 * same 24 by 24 size and viewport and a solid fill of Palette.defaultColor. The coordinates below
 * are therefore viewport units, with y growing downward.
 */
package unnamed;

import java.util.List;

/** The card reader screens' icons, built once each as 24 dp vectors. */
public final class AppIcons {
    public static VectorImage identityCache;
    public static VectorImage alertCache;
    public static VectorImage lockCache;
    public static VectorImage closeCache;
    public static VectorImage infoCache;

    private AppIcons() {
    }

    /** A person: head and shoulders. */
    public static VectorImage identityIcon() {
        // The null check runs on every call, so setting a cache field back to null makes the next
        // call rebuild that icon.
        if (identityCache == null) {
            PathTextAdapter path = new PathTextAdapter((byte) 27);
            // A diamond from (12, 4) down to (12, 12) forms the head, then a trapezoid from y 15
            // down to y 20 forms the shoulders.
            path.moveTo(12.0f, 4.0f);
            path.lineTo(16.0f, 8.0f);
            path.lineTo(12.0f, 12.0f);
            path.lineTo(8.0f, 8.0f);
            path.close();
            path.moveTo(4.0f, 20.0f);
            path.lineTo(6.0f, 15.0f);
            path.lineTo(18.0f, 15.0f);
            path.lineTo(20.0f, 20.0f);
            path.close();
            identityCache = build("Filled.Person", path);
        }
        return identityCache;
    }

    /** A warning triangle. */
    public static VectorImage alertIcon() {
        if (alertCache == null) {
            PathTextAdapter path = new PathTextAdapter((byte) 27);
            // One triangle, with its base along y 21 from x 1 to 23 and its apex at (12, 2).
            path.moveTo(1.0f, 21.0f);
            path.lineTo(23.0f, 21.0f);
            path.lineTo(12.0f, 2.0f);
            path.close();
            alertCache = build("Filled.Warning", path);
        }
        return alertCache;
    }

    /** A padlock. */
    public static VectorImage lockIcon() {
        if (lockCache == null) {
            PathTextAdapter path = new PathTextAdapter((byte) 27);
            path.moveTo(5.0f, 10.0f);
            path.lineTo(19.0f, 10.0f);
            path.lineTo(19.0f, 21.0f);
            path.lineTo(5.0f, 21.0f);
            path.close();
            // The shackle is a closed band two units thick, running out along x 8 and 16 and back
            // along x 10 and 14.
            path.moveTo(8.0f, 10.0f);
            path.lineTo(8.0f, 6.0f);
            path.lineTo(12.0f, 3.0f);
            path.lineTo(16.0f, 6.0f);
            path.lineTo(16.0f, 10.0f);
            path.lineTo(14.0f, 10.0f);
            path.lineTo(14.0f, 7.0f);
            path.lineTo(12.0f, 5.5f);
            path.lineTo(10.0f, 7.0f);
            path.lineTo(10.0f, 10.0f);
            path.close();
            lockCache = build("Filled.Lock", path);
        }
        return lockCache;
    }

    /** Information: a frame with an "i" in it. */
    public static VectorImage infoIcon() {
        if (infoCache == null) {
            PathTextAdapter path = new PathTextAdapter((byte) 27);
            path.moveTo(3.0f, 3.0f);
            path.lineTo(21.0f, 3.0f);
            path.lineTo(21.0f, 21.0f);
            path.lineTo(3.0f, 21.0f);
            path.close();
            // The outer square and the two inner rectangles wind the same way, so whether the dot
            // and bar show as holes depends on the fill rule addPathWithDefaults applies.
            path.moveTo(11.0f, 7.0f);
            path.lineTo(13.0f, 7.0f);
            path.lineTo(13.0f, 9.0f);
            path.lineTo(11.0f, 9.0f);
            path.close();
            path.moveTo(11.0f, 11.0f);
            path.lineTo(13.0f, 11.0f);
            path.lineTo(13.0f, 17.0f);
            path.lineTo(11.0f, 17.0f);
            path.close();
            infoCache = build("Outlined.Info", path);
        }
        return infoCache;
    }

    /** A cross. */
    public static VectorImage closeIcon() {
        if (closeCache == null) {
            PathTextAdapter path = new PathTextAdapter((byte) 27);
            // Twelve corners: each arm ends in a cut 1.41 units along x and y, and the arms meet
            // at four points 1.41 from the centre (12, 12).
            path.moveTo(19.0f, 6.41f);
            path.lineTo(17.59f, 5.0f);
            path.lineTo(12.0f, 10.59f);
            path.lineTo(6.41f, 5.0f);
            path.lineTo(5.0f, 6.41f);
            path.lineTo(10.59f, 12.0f);
            path.lineTo(5.0f, 17.59f);
            path.lineTo(6.41f, 19.0f);
            path.lineTo(12.0f, 13.41f);
            path.lineTo(17.59f, 19.0f);
            path.lineTo(19.0f, 17.59f);
            path.lineTo(13.41f, 12.0f);
            path.close();
            closeCache = build("Filled.Close", path);
        }
        return closeCache;
    }

    private static VectorImage build(String name, PathTextAdapter path) {
        VectorBuilder builder = new VectorBuilder(name, 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        VectorBuilder.addPathWithDefaults(builder, (List) path.payload, new SolidFill(Palette.defaultColor), 14336);
        return builder.build();
    }
}
