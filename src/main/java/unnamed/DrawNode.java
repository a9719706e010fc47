/*
 * Declares one callback for modifier nodes, taking an int mask.
 */
package unnamed;

/** A modifier node told when its layout has been placed; mask is the kinds it was found under. */
public interface DrawNode {
    void drawWith(int mask);
}
