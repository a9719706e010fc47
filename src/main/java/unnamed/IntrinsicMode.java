/*
 * Selects the minimum or maximum variant of an intrinsic measurement.
 */
package unnamed;

public enum IntrinsicMode {
    Min,
    Max
}
