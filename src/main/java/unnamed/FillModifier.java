/*
 * create builds a FractionSizeModifier node and fills it through update, so a new node and a
 * reused one end up in the same state. equals and hashCode compare orientation and fraction, which
 * lets an unchanged element be recognised so its node can be kept.
 */
package unnamed;

/**
 * Element of a fill modifier: makes the content fill fraction of the incoming maximum along
 * orientation, through a FractionSizeModifier node.
 */
public final class FillModifier extends ModifierNodeElement {
    public final FillDirection orientation;
    public final float fraction;

    public FillModifier(FillDirection orientation, float fraction) {
        this.orientation = orientation;
        this.fraction = fraction;
    }

    @Override
    public ModifierNode create() {
        FractionSizeModifier node = new FractionSizeModifier();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        // Assumes the node was made by create; any other node type throws ClassCastException.
        FractionSizeModifier fill = (FractionSizeModifier) node;
        fill.orientation = orientation;
        fill.fraction = fraction;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FillModifier && ((FillModifier) other).orientation == orientation
                && ((FillModifier) other).fraction == fraction;
    }

    @Override
    public int hashCode() {
        // Combines the two fields that equals compares, using a multiplier of 31.
        return orientation.hashCode() * 31 + Float.hashCode(fraction);
    }
}
