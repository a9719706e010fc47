/*
 * Token keys for corner sizes; only the extra large size is listed.
 */
package unnamed;

/**
 * Corner sizes of the material shape scale that tokens refer to.
 */
public enum CornerShapeKey {
    CornerExtraLarge
}
