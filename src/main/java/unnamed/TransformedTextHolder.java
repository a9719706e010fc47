/*
 * Pair of a text and its offset mapping, with equals, hashCode and toString based on both fields.
 */
package unnamed;

public final class TransformedTextHolder {
    public final NfcTag text;
    public final OffsetMapper offsetMapping;

    /**
     * Both references are final, so a holder always keeps the text and mapping it was built with.
     */
    public TransformedTextHolder(NfcTag nfcTag, OffsetMapper offsetMapping) {
        this.text = nfcTag;
        this.offsetMapping = offsetMapping;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof TransformedTextHolder) {
                TransformedTextHolder transformedTextHolder = (TransformedTextHolder) object;
                // text is compared through ObjectUtils.areEqual and offsetMapping through equals.
                if (ObjectUtils.areEqual(this.text, transformedTextHolder.text) && this.offsetMapping.equals(transformedTextHolder.offsetMapping)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as text.hashCode() * 31 + offsetMapping.hashCode(). Both fields are
        // dereferenced here, so neither may be null when hashing.
        return this.offsetMapping.hashCode() + this.text.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "TransformedText(text=" + this.text + ", offsetMapping=" + this.offsetMapping + ")";
    }
}
