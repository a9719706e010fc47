/*
 * Whether an intrinsic query asks for the minimum or the maximum size.
 */
package unnamed;

public enum IntrinsicKind {
    Min,
    Max
}
