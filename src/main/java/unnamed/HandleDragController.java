package unnamed;

/**
 * Drives the selection handles of a text field: its value, the handle being dragged and where.
 */
public final class HandleDragController {
    public MutableState valueState;
    public MutableState dragPositionState;
    public MutableState draggingHandle;
    public FieldLayoutState fieldState;
    public OffsetMapper offsetMapping;

    public TextSelection currentValue() {
        return (TextSelection) valueState.getValue();
    }

    public NfcTag currentText() {
        return currentValue().text;
    }

    /**
     * Where the dragged handle is, in decoration box coordinates; null while no handle is dragged.
     */
    public PackedVector dragPosition() {
        return (PackedVector) dragPositionState.getValue();
    }
}
