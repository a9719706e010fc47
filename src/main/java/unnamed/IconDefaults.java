package unnamed;

public abstract class IconDefaults {
    /** The pointer icon shown where no other is asked for: the arrow. */
    public static final PointerIconProvider DEFAULT_ICON = new SystemPointerIcon(android.view.PointerIcon.TYPE_ARROW);
    public static final float ICON_WIDTH;
    public static final float ICON_HEIGHT;

    static {
        // These locals are unused; only the icon sizes are set.
        Severity error = Severity.Error;
        CornerShapeKey cornerExtraLarge = CornerShapeKey.CornerExtraLarge;
        ICON_WIDTH = (float) 24;
        ICON_HEIGHT = (float) 24;
    }
}
