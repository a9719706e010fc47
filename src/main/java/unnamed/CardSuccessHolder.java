/*
 * CardResult for a connected card, holding its data source and the session header.
 */
package unnamed;

/** A connected card: its data and the session header. */
public final class CardSuccessHolder implements CardResult {
    public CardDataSource source;
    public Object header;
}
