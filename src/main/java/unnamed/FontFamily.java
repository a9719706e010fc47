package unnamed;

/**
 * A family of font faces; styles compare families by identity.
 */
public abstract class FontFamily {
}
