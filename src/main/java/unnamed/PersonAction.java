package unnamed;

/**
 * What tapping the identity row does, in the order CardReaderScreens picks it.
 */
public enum PersonAction {
    OPEN_PERSON,
    REQUEST_USB_CAN,
    OPEN_PAIRING,
    NOTHING,
    ASK_NFC_READ
}
