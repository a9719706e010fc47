/*
 * Four outcomes of powering up the card in a CCID slot.
 */
package unnamed;

/**
 * What powering up the card in a CCID slot came to.
 */
public enum CardReadiness {
    READY,
    NO_CARD,
    CARD_ERROR,
    TRANSPORT_ERROR
}
