/*
 * Anchor value of HandleInfo: a handle points either left or right.
 */
package unnamed;

/**
 * The side a selection handle points to.
 */
public enum HandleAnchor {
    Left,
    Right
}
