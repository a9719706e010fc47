/*
 * The axes along which a fill modifier sizes its content.
 */
package unnamed;

public enum FillDirection {
    Vertical,
    Horizontal,
    Both
}
