/*
 * Pairs a parsed X509Certificate with its DER bytes. close zeroes the byte array and drops the
 * reference, and leaves the X509Certificate untouched. A second close does nothing because encoded
 * is already null.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.Arrays;

/** A parsed X.509 certificate and its DER bytes; close wipes the bytes. */
public final class Certificate implements AutoCloseable {
    public final X509Certificate certificate;
    public byte[] encoded;

    public Certificate(X509Certificate certificate, byte[] encoded) {
        this.certificate = certificate;
        this.encoded = encoded;
    }

    @Override
    public void close() {
        if (encoded != null) {
            Arrays.fill(encoded, (byte) 0);
            encoded = null;
        }
    }
}
