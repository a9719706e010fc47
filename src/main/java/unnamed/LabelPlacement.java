/*
 * Chooses where a raised label sits relative to the container.
 */
package unnamed;

/** Where a raised label goes: inside the container or above it. */
public enum LabelPlacement {
    Attached,
    Above
}
