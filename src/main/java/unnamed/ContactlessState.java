/*
 * Turns a reader state into the values the screens read: the card details, the holder's full name
 * taken from them, and whether a card counts as detected.
 */
package unnamed;

/** The NFC reader's state as the screens show it: its event, the card's document and holder name. */
public final class ContactlessState {
    public final ReaderEvent status;
    public final PersonCardDetails document;
    public final String name;
    public final boolean cardDetected;

    public ContactlessState(ReaderEvent status, PersonCardDetails document, String name, boolean cardDetected) {
        this.status = status;
        this.document = document;
        this.name = name;
        this.cardDetected = cardDetected;
    }

    public static ContactlessState of(NfcReaderState state) {
        PersonCardDetails card = state.card;
        // The name is null when there are no details. A card counts as detected with details, or
        // when the event is CHECKING, CAN_REQUIRED or WRONG_CAN, even before any details are read.
        return new ContactlessState(state.event, card, card == null ? null : card.fullName,
                card != null || state.event == ReaderEvent.CHECKING || state.event == ReaderEvent.CAN_REQUIRED
                        || state.event == ReaderEvent.WRONG_CAN);
    }
}
