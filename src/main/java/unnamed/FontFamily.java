/*
 * Two shared families, each made once when the class loads and named with the platform's generic
 * family names sans-serif and monospace.
 */
package unnamed;

/**
 * A family of font faces; styles compare families by identity.
 */
public abstract class FontFamily {

    public static final FontFamily DEFAULT = new SystemFontFamily("sans-serif");

    /** Glyphs of one width, for entering codes. */
    public static final FontFamily MONOSPACE = new SystemFontFamily("monospace");
}
