package unnamed;

/**
 * How the native core reaches the card on a CCID connection; handed to it as given.
 */
public final class CardAccessType {
}
