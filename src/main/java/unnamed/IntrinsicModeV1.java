/*
 * Picks the minimum or maximum form of an intrinsic size query.
 */
package unnamed;

public enum IntrinsicModeV1 {
    Min,
    Max
}
