/*
 * Two start modes; their ordinals follow declaration order, DEFAULT first.
 */
package unnamed;

/** DEFAULT starts a coroutine on its dispatcher when that needs a dispatch; UNDISPATCHED runs it at once. */
public enum StartMode {
    DEFAULT,
    UNDISPATCHED
}
