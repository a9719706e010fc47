/*
 * Value holder pairing encoded bytes with an X509 certificate, with equals and hashCode computed
 * over both fields.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.Arrays;

public final class TimestampCertificate {
    public byte[] encoded;
    public X509Certificate certificate;

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof TimestampCertificate) {
                final TimestampCertificate timestampCertificate = (TimestampCertificate)o;
                // The bytes are compared by content through Arrays.equals. certificate must be
                // non-null on this side.
                if (Arrays.equals(this.encoded, timestampCertificate.encoded) && this.certificate.equals(timestampCertificate.certificate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as Arrays.hashCode(encoded) * 31 + the certificate's hash, so arrays with equal
        // content hash alike, as equals requires.
        return this.certificate.hashCode() + Arrays.hashCode(this.encoded) * 31;
    }

    @Override
    public final String toString() {
        return "TimestampCmsSelectedCertificate(encoded=" + Arrays.toString(this.encoded) + ", certificate=" + this.certificate + ")";
    }
}
