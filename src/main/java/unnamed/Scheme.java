/*
 * A single-value enum naming on-card PIN verification as the scheme.
 */
package unnamed;

/**
 * How the card checks its PINs: on the card itself (ISO 7816 VERIFY).
 */
public enum Scheme {
    CARD_VERIFY
}
