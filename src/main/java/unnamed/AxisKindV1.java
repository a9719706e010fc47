/*
 * Has the same two values as AxisKind but is a separate type, so the two cannot be mixed.
 */
package unnamed;

public enum AxisKindV1 {
    Width,
    Height
}
