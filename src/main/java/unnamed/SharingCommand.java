/*
 * The three commands a sharing policy can issue to its coroutine.
 */
package unnamed;

/** What a shared flow's sharing policy tells its sharing coroutine to do with the upstream. */
public enum SharingCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
}
