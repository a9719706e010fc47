/*
 * Callback contract that an implementation fills in to follow one text drag gesture from its start
 * to its end or cancellation.
 */
package unnamed;

/**
 * Receives a touch drag over text: where it starts (with how the selection is widened), each move,
 * and whether it ended by lifting (onStop) or was cancelled.
 */
public interface ChannelRef2 {
    void onStart(long position, AdjustmentMode adjustment);

    void onDrag(long delta);

    void onStop();

    void onCancel();
}
