/*
 * Holds a single packed offset field and has no behaviour of its own.
 */
package unnamed;

/** A layout modifier node that moves its content by offset (packed x and y in px). */
public final class OffsetNode extends ModifierNode {
    public long offset;
}
