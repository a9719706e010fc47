/*
 * Pairs two packed colour values, the card's container and the content drawn on it, as immutable
 * fields set once by the constructor.
 */
package unnamed;

/** A card's container colour and the colour of the content drawn on it. */
public final class CardColors {
    public final long containerColor;
    public final long contentColor;

    public CardColors(long containerColor, long contentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
    }
}
