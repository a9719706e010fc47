/*
 * A two-value choice between the Width and Height dimensions.
 */
package unnamed;

public enum AxisKind {
    Width,
    Height
}
