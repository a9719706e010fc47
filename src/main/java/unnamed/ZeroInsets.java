/*
 * Holds a composition local with a default and a shared ColorFill for the unspecified color.
 * zeroInsetsOrDefault returns that shared instance only when both of its equality checks hold, and
 * otherwise a new ColorFill(unspecified, true).
 */
package unnamed;

public abstract class ZeroInsets {
    public static final LocalKey defaultSpec = Launcher.createLocal(new CompositionLocalDefault((byte) 23));
    public static final ColorFill zeroInsets;

    static {
        long unspecified;
        zeroInsets = new ColorFill(unspecified = ColorConstants.unspecified, true);
        new ColorFill(unspecified, false);
    }

    public static ColorFill zeroInsetsOrDefault() {
        long color = ColorConstants.unspecified;
        return !Dp.isEqual(Float.NaN, Float.NaN) ? new ColorFill(color, true) : (!FloatUtils.sameValue(color, color) ? new ColorFill(color, true) : zeroInsets);
    }
}
