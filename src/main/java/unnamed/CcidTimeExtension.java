/*
 * Value object for a CCID response that signals a time extension, carrying the card status and a
 * multiplier; equality, hashing and the string form use exactly these two fields.
 */
package unnamed;

public final class CcidTimeExtension implements CcidResponse {
    public IccStatus cardStatus;
    public int multiplier;

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CcidTimeExtension) {
                CcidTimeExtension other = (CcidTimeExtension) o;
                return cardStatus == other.cardStatus && multiplier == other.multiplier;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the status hash plus the multiplier; a null cardStatus makes this
        // throw.
        int hash = cardStatus.hashCode() * 31;
        return Integer.hashCode(multiplier) + hash;
    }

    @Override
    public final String toString() {
        IccStatus cardStatus = this.cardStatus;
        int multiplier = this.multiplier;
        return "CcidTimeExtension(cardStatus=" + cardStatus + ", multiplier=" + multiplier + ")";
    }
}
