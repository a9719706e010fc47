/*
 * A layout modifier that may let its child measure wider than the incoming maximum width, then
 * reports no more than that maximum. Equality and hashing cover all four fields, so two modifiers
 * built from the same inputs compare equal. measure hands placement to a kind 2 LayoutBlock, which
 * holds this modifier, the scope, the measured placeable and the reported width.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class HorizontalScrollModifier implements LayoutModifier {

    public OrientedLayoutState scrollerPosition;

    public TransformedText transformedText;

    public int cursorOffset;

    public Action textLayoutResultProvider;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HorizontalScrollModifier) {
                HorizontalScrollModifier horizontalScrollModifier = (HorizontalScrollModifier) obj;
                // scrollerPosition is compared by reference, transformedText with equals, and the
                // provider through ObjectUtils.equal, which lets both providers be null.
                return this.scrollerPosition == horizontalScrollModifier.scrollerPosition && this.cursorOffset == horizontalScrollModifier.cursorOffset && this.transformedText.equals(horizontalScrollModifier.transformedText) && ObjectUtils.equal(this.textLayoutResultProvider, horizontalScrollModifier.textLayoutResultProvider);
            }
            return false;
        }
        return true;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, ViewContract viewContract, long constraints) {
        long original;
        // If viewContract.mapHigh of the minimum width stays below the maximum width, the incoming
        // constraints are used unchanged. Otherwise the child is measured with a copy that carries
        // an Integer.MAX_VALUE bound.
        if (viewContract.mapHigh(Constraints.minWidth(constraints)) < Constraints.maxWidth(constraints)) {
            original = constraints;
        } else {
            original = constraints;
            // original keeps the incoming constraints so the reported width can still be clamped
            // to their maximum.
            constraints = Constraints.copy(original, 0, Integer.MAX_VALUE, 0, 0, 13);
        }
        Placeable placeable = viewContract.measure(constraints);
        // For example, a child measured 500 wide under an original maximum of 300 reports 300. The
        // height is always the child's own.
        int width = Math.min(placeable.width, Constraints.maxWidth(original));
        int height = placeable.height;
        LayoutBlock block = new LayoutBlock((byte) 2);
        block.owner = this;
        block.scope = measureScope;
        block.target = placeable;
        block.size = width;
        // The fence orders the block's field writes before the block is handed to layout.
        VarHandle.storeStoreFence();
        return measureScope.layout(width, height, Alignments.EMPTY, block);
    }

    @Override
    public final int hashCode() {
        // Dereferences textLayoutResultProvider, transformedText and scrollerPosition, so all
        // three must be non-null for hashing to work.
        return this.textLayoutResultProvider.hashCode() + ((this.transformedText.hashCode() + StringBuilderUtils.hashInt(this.cursorOffset, this.scrollerPosition.hashCode() * 31, 31)) * 31);
    }

    @Override
    public final String toString() {
        OrientedLayoutState orientedLayoutState = this.scrollerPosition;
        int offset = this.cursorOffset;
        TransformedText transformedText = this.transformedText;
        Action action = this.textLayoutResultProvider;
        StringBuilder sb2 = new StringBuilder("HorizontalScrollLayoutModifier(scrollerPosition=");
        sb2.append(orientedLayoutState);
        sb2.append(", cursorOffset=");
        sb2.append(offset);
        sb2.append(", transformedText=");
        sb2.append(transformedText);
        sb2.append(", textLayoutResultProvider=");
        sb2.append(action);
        sb2.append(")");
        return sb2.toString();
    }
}
