/*
 * Lists reader states in a fixed order. The ordinals quoted above follow that order, so inserting
 * a constant before CAN_BLOCKED shifts them.
 */
package unnamed;

/**
 * What the NFC reader last saw. WRONG_CAN, CARD_NOT_SUPPORTED, TRANSPORT_ERROR and CAN_BLOCKED
 * (ordinals 4, 7, 8, 9) end a card check; NfcTagListener throttles taps in them. NOT_AVAILABLE:
 * the device has no NFC.
 */
public enum ReaderEvent {
    TURNED_OFF,
    WAITING_FOR_CARD,
    CHECKING,
    CARD_READY,
    WRONG_CAN,
    ACTIVATION_REQUIRED,
    CAN_REQUIRED,
    CARD_NOT_SUPPORTED,
    TRANSPORT_ERROR,
    CAN_BLOCKED,
    NOT_AVAILABLE
}
