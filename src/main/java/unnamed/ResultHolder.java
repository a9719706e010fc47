package unnamed;

/**
 * A mutable holder for a CardSlotHandler result.
 */
public final class ResultHolder {
    public CardSlotHandler certificate;
}
