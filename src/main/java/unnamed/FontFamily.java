package unnamed;

/**
 * A family of font faces; styles compare families by identity.
 */
public abstract class FontFamily {

    public static final FontFamily DEFAULT = new SystemFontFamily("sans-serif");
}
