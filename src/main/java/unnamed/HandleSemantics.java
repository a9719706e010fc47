/*
 * Holds one shared semantics key; the class cannot be instantiated.
 */
package unnamed;

/**
 * Semantics keys of selection handles.
 */
public final class HandleSemantics {
    /** Where a selection handle is, which one it is and which side it points to. */
    public static final ThemeKey POSITION = new ThemeKey("SelectionHandleInfo");

    private HandleSemantics() {
    }
}
