/*
 * A singleton option set for the document timestamp, reserving 16384 bytes for the token.
 */
package unnamed;

/** Options for the invisible /DocTimeStamp holding an RFC 3161 token. */
public final class SignatureType extends SignatureOptions {
    public static final SignatureType INSTANCE = new SignatureType();

    private SignatureType() {
    }

    @Override
    public int signatureSize() {
        return 16384;
    }
}
