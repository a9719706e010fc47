/*
 * Holds an OCSP CertID's two hashes and its serial. close zeroes all three arrays in place, so
 * each must have been set to a non-null array before close is called.
 */
package unnamed;

import java.util.Arrays;

/**
 * The OCSP CertID of the certificate asked about: SHA-1 hashes of its issuer's name and key, and
 * its serial number (INTEGER contents). close() wipes them.
 */
public final class CertificateId implements AutoCloseable {
    public byte[] issuerNameHash;
    public byte[] issuerKeyHash;
    public byte[] serialNumber;

    @Override
    public void close() {
        Arrays.fill(issuerNameHash, (byte) 0);
        Arrays.fill(issuerKeyHash, (byte) 0);
        Arrays.fill(serialNumber, (byte) 0);
    }
}
