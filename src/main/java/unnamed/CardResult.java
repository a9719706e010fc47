package unnamed;

/** What connecting to the card over NFC gives: the card's data, an activation request or an error. */
public interface CardResult {
}
