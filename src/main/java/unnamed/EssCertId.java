/*
 * Holds the parts of one ESSCertID as plain fields. close overwrites both byte arrays with zeros
 * in place and skips any that is null. The algorithm field is left as it is.
 */
package unnamed;

import java.util.Arrays;

/** One ESSCertID of a signingCertificate attribute: digest algorithm, certificate digest, optional IssuerSerial. */
public final class EssCertId {
    public DigestAlgorithm algorithm;
    public byte[] digest;
    public byte[] attributes;

    /** Wipes the digest and the IssuerSerial bytes. */
    public void close() {
        if (digest != null) {
            Arrays.fill(digest, (byte) 0);
        }
        if (attributes != null) {
            Arrays.fill(attributes, (byte) 0);
        }
    }
}
