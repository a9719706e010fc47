/*
 * scroll is a suspending call that takes a Continuation2; dispatchRawDelta takes a delta and
 * returns a float.
 */
package unnamed;

/** A state that can be scrolled: by deltas, or by a block run while no other scroll of higher priority runs. */
public interface Continuation2Holder {
    boolean canScrollForward();

    boolean isScrollInProgress();

    boolean canScrollBackward();

    Object scroll(ScrollPriority priority, BinaryAction block, Continuation2 continuation);

    float dispatchRawDelta(float delta);
}
