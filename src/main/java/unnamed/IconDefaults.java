package unnamed;

public abstract class IconDefaults {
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
