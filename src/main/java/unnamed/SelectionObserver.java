/*
 * Declares the five drag callbacks a text selection gesture reports; the boolean ones tell the
 * caller whether the event was handled.
 */
package unnamed;

/**
 * Receives the drag gestures that move a text selection.
 */
public interface SelectionObserver {
    boolean onStart(long position, AdjustmentMode adjustment, int clickCount);

    boolean onDrag(long position, AdjustmentMode adjustment);

    boolean onExtend(long position);

    boolean onExtendDrag(long position);

    void onDragDone();
}
