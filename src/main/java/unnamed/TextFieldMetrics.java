/*
 * Gives fixed sizes in dp for a filled text field; neither method reads the composer, so each
 * always returns the same constant.
 */
package unnamed;

/** Sizes of a filled text field, in dp. */
public final class TextFieldMetrics {

    /** The least height of the field's container. */
    public static float minHeight(Scope composer) {
        return 56.0f;
    }

    /** The padding beside an icon, taken off the content padding on the icon's side. */
    public static float iconPadding(Scope composer) {
        return 12.0f;
    }
}
