/*
 * Has one constant, CARD_READY, and no fields or methods.
 */
package unnamed;

/** The state of the card reader as the reading flow sees it. */
public enum CardReaderState {
    CARD_READY
}
