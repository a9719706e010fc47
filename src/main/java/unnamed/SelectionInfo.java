package unnamed;

/**
 * The selectable text's selection bounds as raw offsets.
 */
public final class SelectionInfo {
    public int leftPos;
    public int rightPos;

    @Override
    public String toString() {
        return "SelectableInfo(rawStartHandleOffset=" + leftPos + ", rawEndHandleOffset=" + rightPos + ")";
    }
}
