/*
 * Single-method interface whose rect result may be null.
 */
package unnamed;

/**
 * Gives the part of a node to bring into view, in the node's own coordinates; null means the whole
 * node.
 */
public interface Bounds {
    BorderColors rect();
}
