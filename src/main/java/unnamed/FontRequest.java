/*
 * A mutable holder whose fields start as null, 0 and null until they are set.
 */
package unnamed;

/**
 * A typeface asked for: a family (null for the default one), a weight from 1 to 1000 and a style.
 */
public final class FontRequest {
    public FontFamily family;
    public int weight;
    public FontStyle style;
}
