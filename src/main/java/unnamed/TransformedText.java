/*
 * Pair of text and offset mapping. Equality uses equals for text but identity for offsetMapping;
 * the hash is text's hash times 31 plus offsetMapping's, and hashCode throws if either field is
 * null.
 */
package unnamed;

public final class TransformedText {
    public NfcTag text;
    public OffsetMapper offsetMapping;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TransformedText) {
            TransformedText transformedTextObj = (TransformedText) obj;
            if (!this.text.equals(transformedTextObj.text) || this.offsetMapping != transformedTextObj.offsetMapping) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.offsetMapping.hashCode() + (this.text.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TransformedText(text=" + this.text + ", offsetMapping=" + this.offsetMapping + ")";
    }
}
