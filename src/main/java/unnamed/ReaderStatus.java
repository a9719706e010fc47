/*
 * The polled ordinals are NO_CARD, READY, ACCESS_NUMBER_REQUIRED, WRONG_ACCESS_NUMBER and
 * ACTIVATION_REQUIRED, so reordering changes which statuses are polled.
 */
package unnamed;

/**
 * Status of the USB card reader. UsbCardReaderController polls the selected reader again in the
 * statuses with ordinals 3, 5, 6, 7 and 9, so the order matters.
 */
public enum ReaderStatus {
    NOT_CONNECTED,
    PERMISSION_REQUIRED,
    CHECKING,
    NO_CARD,
    READER_ERROR,
    READY,
    ACCESS_NUMBER_REQUIRED,
    WRONG_ACCESS_NUMBER,
    CARD_ERROR,
    ACTIVATION_REQUIRED
}
