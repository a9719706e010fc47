/*
 * The two layout directions; code here mirrors horizontal positions and corner radii when it is
 * Rtl.
 */
package unnamed;

public enum LayoutDirection {
    Ltr,
    Rtl
}
