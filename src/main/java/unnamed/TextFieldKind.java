/*
 * Two constants only; code that chooses by field style compares against them.
 */
package unnamed;

/**
 * The two text field styles: a filled container or an outline.
 */
public enum TextFieldKind {
    Filled,
    Outlined
}
