/*
 * A mutable holder of one selectable's raw handle offsets, id and layout. anchorAt ties an offset
 * to this selectable's id, and toString prints the two raw offsets.
 */
package unnamed;

/**
 * The selectable text's selection bounds as raw offsets.
 */
public final class SelectionInfo {
    public int leftPos;
    public int rightPos;
    public long selectableId;
    public TextLayout layoutResult;

    /** The selection anchor at offset in this selectable. */
    public SelectionAnchor anchorAt(int offset) {
        return new SelectionAnchor(offset, this.selectableId);
    }

    @Override
    public String toString() {
        return "SelectableInfo(rawStartHandleOffset=" + leftPos + ", rawEndHandleOffset=" + rightPos + ")";
    }
}
