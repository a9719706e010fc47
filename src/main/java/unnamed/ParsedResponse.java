/*
 * Holds the parts of a parsed response in mutable fields and releases them on close: data is
 * closed first, then the signature algorithm, the signature and every certificate array are wiped.
 */
package unnamed;

/**
 * A parsed basic OCSP response: the signed data, the signature algorithm (encoded
 * AlgorithmIdentifier), the signature and the certificates sent with it.
 */
public final class ParsedResponse implements AutoCloseable {
    public final byte variant;
    public ResponseData data;
    public byte[] signatureAlgorithm;
    public byte[] signature;
    public Iterable certificates;

    public ParsedResponse(byte variant) {
        this.variant = variant;
    }

    @Override
    public void close() {
        data.close();
        ByteArrays.wipe(signatureAlgorithm);
        ByteArrays.wipe(signature);
        // Every element of certificates is cast to byte[], so another element type throws
        // ClassCastException; close() also needs data and certificates to be set, since neither is
        // checked for null.
        for (Object certificate : certificates) {
            ByteArrays.wipe((byte[]) certificate);
        }
    }
}
