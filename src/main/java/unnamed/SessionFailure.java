/*
 * Lists the ways opening a card session on a reader connection can fail.
 */
package unnamed;

/** Why the native core could not open a session on a reader connection. */
public enum SessionFailure {
    NO_CARD,
    NOT_READY,
    BUSY,
    POWERING_UP,
    TRANSPORT_ERROR,
    BRIDGE_ERROR,
    ALREADY_OPEN
}
