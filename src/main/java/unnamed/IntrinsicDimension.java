/*
 * The axis of an intrinsic measurement: width or height.
 */
package unnamed;

public enum IntrinsicDimension {
    Width,
    Height
}
