/*
 * A tagged holder: kind is fixed at construction, payload is set afterwards, and its type depends
 * on kind.
 */
package unnamed;

/**
 * An event handed to a card screen's sink; kind says what it carries in payload (kind 2: the
 * pending callback to run now that the card is ready).
 */
public final class CardEvent {
    public final byte kind;
    public Object payload;

    public CardEvent(byte kind) {
        this.kind = kind;
    }
}
