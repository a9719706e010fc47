/*
 * A marker singleton; check for it by identity against INSTANCE.
 */
package unnamed;

/**
 * Stands in a ResultData side for bytes that were taken: that side is done.
 */
public final class PlaceholderBytes {
    public static final PlaceholderBytes INSTANCE = new PlaceholderBytes();

    private PlaceholderBytes() {
    }
}
