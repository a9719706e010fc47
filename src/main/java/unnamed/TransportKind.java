/*
 * Two constants whose ordinals follow declaration order: USB 0, NFC 1.
 */
package unnamed;

/** How the app reaches the card: a USB smart-card reader or the phone's NFC. */
public enum TransportKind {
    USB,
    NFC
}
