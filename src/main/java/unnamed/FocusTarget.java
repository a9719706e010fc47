/*
 * A node that can be subclassed; focused is a plain field that callers set and clear.
 */
package unnamed;

/**
 * A modifier node that can take focus; focused is true while it holds it.
 */
public class FocusTarget extends ModifierNode {
    public boolean focused;
}
