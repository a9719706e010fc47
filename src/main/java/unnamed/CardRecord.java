/*
 * Mutable holder for the card record's encoded facial image; the constructor stores the array it
 * is given as is.
 */
package unnamed;

/**
 * The card's data record as carried in ReaderState.cardData; it holds the holder's encoded facial
 * image.
 */
public final class CardRecord {
    public byte[] encodedFacialImage;

    public CardRecord(byte[] encodedFacialImage) {
        this.encodedFacialImage = encodedFacialImage;
    }
}
