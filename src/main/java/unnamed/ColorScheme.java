/*
 * Holds the mutable packed colour roles of a theme. Five are set by the constructor, the others
 * take field defaults, and cachedStyle holds the text field colours once something assigns them.
 */
package unnamed;

/** The theme's colour roles, and the text field colours made from them once and kept here. */
public final class ColorScheme {
    public long primary;
    public long onSurface;
    public long onSurfaceVariant;
    public long outline;
    public long error;
    /**
     * Starts null; this class never fills or resets it.
     */
    public FieldColors cachedStyle;

    public ColorScheme(long primary, long onSurface, long onSurfaceVariant, long outline, long error) {
        this.primary = primary;
        this.onSurface = onSurface;
        this.onSurfaceVariant = onSurfaceVariant;
        this.outline = outline;
        this.error = error;
    }

    /**
     * Each default shifts a 32-bit ARGB value into the high half and leaves the low bits zero,
     * which is the sRGB layout that ColorSpaceSpec.pack produces for space id 0.
     */
    public long bannerBackground = 0xFFEADDFFL << 32;
    /**
     * Same packed value as the default of containerColor.
     */
    public long cardBackground = 0xFFF3EDF7L << 32;


    /** The containers of primary and secondary content (the light tones of the theme's colours). */
    public long primaryContainer = 0xFFEADDFFL << 32;
    public long secondaryContainer = 0xFFE8DEF8L << 32;

    /** The colour of card containers (the light surface container tone unless set). */
    public long containerColor = 0xFFF3EDF7L << 32;

    /** The colour of a finished signature's status (a green tone unless set). */
    public long signed = 0xFF1E7A34L << 32;
}
