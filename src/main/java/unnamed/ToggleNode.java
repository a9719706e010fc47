/*
 * A modifier node with plain mutable fields; it defines no behaviour of its own.
 */
package unnamed;

/**
 * The node of a ToggleState element: whether it is checked, whether it is active, and its tint.
 */
public final class ToggleNode extends ModifierNode {
    public boolean checked;
    public boolean active;
    public Transformer tint;
}
