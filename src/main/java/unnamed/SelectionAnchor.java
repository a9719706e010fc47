/*
 * An unchanging pair of an offset and the id of its selectable; SelectionInfo.anchorAt builds one
 * using its own id.
 */
package unnamed;

/**
 * One end of a selection: an offset in the selectable it belongs to.
 */
public final class SelectionAnchor {
    public final int offset;
    public final long selectableId;

    public SelectionAnchor(int offset, long selectableId) {
        this.offset = offset;
        this.selectableId = selectableId;
    }
}
