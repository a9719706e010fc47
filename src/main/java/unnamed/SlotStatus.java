/*
 * Three reasons a reader slot can refuse a session.
 */
package unnamed;

/** Why a reader slot cannot take a session: no card, the card is busy, or it is in use elsewhere. */
public enum SlotStatus {
    EMPTY,
    BUSY,
    IN_USE
}
