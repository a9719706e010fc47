/*
 * Wraps decoded certificate fields in a FactsData and their location lists in a
 * CertificateLocations. Each accessor first calls checkNotClosed, then gives its block a copy of a
 * stored field and zeroes that copy when the block returns or throws, so callers never hold the
 * stored arrays. buildOcspRequest and certificateId combine this certificate's serial with the
 * issuer's subject and public key. close releases factsData once, and any later access fails.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class CertificateFacts implements AutoCloseable {
    public CertificateLocations locations;
    public FactsData factsData;
    public boolean closed;

    public static final byte[] TRUE_BYTES = new byte[]{(byte) 0xFF};
    public static final byte[] authorityInfoOid = OidEncoder.encode("1.3.6.1.5.5.7.1.1");
    public static final byte[] crlDistributionOid = OidEncoder.encode("2.5.29.31");

    /**
     * Returns quietly while open; once closed, Checks.fail is reached with the closed message.
     */
    public final void checkNotClosed() {
        if (!closed) {
            return;
        }
        Checks.fail("certificate facts are closed");
    }

    /**
     * The block receives copies of the issuer and serial fields, in that order.
     */
    public final Object useEncodedPair(BinaryAction block) {
        checkNotClosed();
        FactsData factsData = this.factsData;
        byte[] issuerBytes = (byte[]) factsData.issuer;
        byte[] issuerCopy = Arrays.copyOf(issuerBytes, issuerBytes.length);
        byte[] serialBytes = (byte[]) factsData.serial;
        byte[] serialCopy = Arrays.copyOf(serialBytes, serialBytes.length);
        try {
            return block.apply(issuerCopy, serialCopy);
        } finally {
            Arrays.fill(issuerCopy, 0, issuerCopy.length, (byte) 0);
            Arrays.fill(serialCopy, 0, serialCopy.length, (byte) 0);
        }
    }

    public final Object useEncoded(Transformer block) {
        checkNotClosed();
        byte[] subjectBytes = (byte[]) this.factsData.subject;
        byte[] subjectCopy = Arrays.copyOf(subjectBytes, subjectBytes.length);
        try {
            return block.apply(subjectCopy);
        } finally {
            Arrays.fill(subjectCopy, 0, subjectCopy.length, (byte) 0);
        }
    }

    /** Hands a copy of the public key bits to the block, zeroed afterwards. */
    public final Object read(Transformer block) {
        checkNotClosed();
        byte[] keyCopy = Arrays.copyOf(factsData.publicKey, factsData.publicKey.length);
        try {
            return block.apply(keyCopy);
        } finally {
            Arrays.fill(keyCopy, 0, keyCopy.length, (byte) 0);
        }
    }

    /**
     * A DER OCSPRequest for this certificate: one CertID (SHA-1 of the issuer's name and key, and
     * this serial) and the nonce extension. An issuer that did not issue it is refused with
     * IllegalArgumentException.
     */
    public final byte[] buildOcspRequest(OcspRequestBuilder builder) {
        checkNotClosed();
        CertificateFacts issuer = builder.issuer;
        issuer.checkNotClosed();
        // The issuer's encoded subject must equal this certificate's issuer field byte for byte;
        // no key is compared.
        if (!Arrays.equals((byte[]) factsData.issuer, (byte[]) issuer.factsData.subject)) {
            throw new IllegalArgumentException("the issuer's name is not this certificate's issuer");
        }
        return CryptoLayoutUtils.createOcspRequest((byte[]) issuer.factsData.subject, issuer.factsData.publicKey, (byte[]) factsData.serial, builder.nonce);
    }

    @Override
    public final void close() {
        // closed guards against closing factsData twice.
        if (!closed) {
            this.factsData.close();
            closed = true;
        }
    }

    @Override
    public final String toString() {
        CertificateLocations locations = this.locations;
        int issuerCount = locations.uris.size();
        int ocspCount = locations.ocspUrls.size();
        int revocationCount = locations.crlUrls.size();
        boolean closed = this.closed;
        // Only the sizes of the three location lists are printed, never their contents.
        return StringBuilderUtils.formatPair(issuerCount, ocspCount, "CertificateFacts(issuerLocations=", ", ocspLocations=", ", revocationListLocations=")
                .append(revocationCount).append(", closed=").append(closed).append(")").toString();
    }

    /** The OCSP CertID of this certificate: SHA-1 of the issuer's name and key, and this serial. */
    public final CertificateId certificateId(CertificateFacts issuer) {
        checkNotClosed();
        issuer.checkNotClosed();
        MessageDigest sha1;
        try {
            // A missing SHA-1 implementation is turned into an unchecked IllegalStateException.
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        CertificateId id = new CertificateId();
        // digest resets the MessageDigest after each call, so one instance serves for both hashes.
        id.issuerNameHash = sha1.digest((byte[]) issuer.factsData.subject);
        id.issuerKeyHash = sha1.digest(issuer.factsData.publicKey);
        byte[] serial = (byte[]) factsData.serial;
        // The serial is copied so the returned id does not share factsData's array.
        id.serialNumber = Arrays.copyOf(serial, serial.length);
        return id;
    }
}
