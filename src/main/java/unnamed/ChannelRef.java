/*
 * Adds pointer-down and pointer-up events to the drag callbacks of ChannelRef2.
 */
package unnamed;

/**
 * Receives a touch drag over text like ChannelRef2, and is told when the gesture's pointers are up.
 */
public interface ChannelRef extends ChannelRef2 {
    /** A pointer went down where the drag may start. */
    void onDown();

    void onUp();
}
