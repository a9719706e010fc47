/*
 * The two ways of reaching the card when signing.
 */
package unnamed;

/** How a document is signed: with the card in the USB reader or over NFC. */
public enum SignMethod {
    READER,
    CONTACTLESS
}
