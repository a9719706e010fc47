/*
 * Holds the default vertical bias for rows, which places children at the top edge.
 */
package unnamed;

public final class UiKeys {
    /** A row's default vertical alignment: children at the top. */
    public static final HorizontalBias2 ROW_ALIGNMENT = new HorizontalBias2(-1.0F);

    private UiKeys() {
    }
}
