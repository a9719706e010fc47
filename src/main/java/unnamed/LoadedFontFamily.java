/*
 * Wraps the holder as given; nothing is loaded or resolved when the family is created.
 */
package unnamed;

/**
 * A family made from one typeface already loaded; the holder keeps the platform typeface.
 */
public final class LoadedFontFamily extends FontFamily {
    public final ValueHolder typefaceHolder;

    public LoadedFontFamily(ValueHolder typefaceHolder) {
        this.typefaceHolder = typefaceHolder;
    }
}
