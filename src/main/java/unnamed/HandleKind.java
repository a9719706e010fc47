/*
 * Three constants naming what a drag moves: the cursor or one end of the selection.
 */
package unnamed;

/**
 * The selection handle being dragged.
 */
public enum HandleKind {
    Cursor,
    SelectionStart,
    SelectionEnd
}
