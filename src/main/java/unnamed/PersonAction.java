/*
 * Declaration order fixes the ordinals, so moving a constant changes which callback it selects.
 */
package unnamed;

/**
 * What tapping the identity row does; SignOutTask kind 2 runs a callback by its ordinal (NOTHING last).
 */
public enum PersonAction {
    OPEN_PERSON,
    REQUEST_USB_CAN,
    OPEN_PAIRING,
    ASK_NFC_READ,
    NOTHING
}
