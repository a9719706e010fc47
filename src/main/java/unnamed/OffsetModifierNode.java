/*
 * Only stores the offset and the direction flag; this class does no measuring or placing.
 */
package unnamed;

/**
 * A layout modifier node that moves its content by x and y (dp); with rtlAware the x offset is
 * mirrored in right-to-left layouts.
 */
public final class OffsetModifierNode extends ModifierNode {
    public float x;
    public float y;
    public boolean rtlAware;
}
