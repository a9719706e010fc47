/*
 * Identifies an OCSP responder by stored bytes and checks a parsed certificate against them. The
 * variant is fixed at construction, while value is a public field set afterwards.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * How a basic OCSP response names its responder: variant 0 holds the SHA-1 key hash, variant 1
 * the encoded Name. close() wipes it.
 */
public final class ResponderId implements AutoCloseable {
    public final byte variant;
    public byte[] value;

    public ResponderId(byte variant) {
        this.variant = variant;
    }

    @Override
    public void close() {
        // Zeroes the value array in place rather than dropping it, so that array object no longer
        // holds the identifier.
        Arrays.fill(value, (byte) 0);
    }

    /** Whether the certificate is this responder: by SHA-1 of its key (variant 0) or by its subject name. */
    public boolean matches(CertificateFacts facts) {
        // Checked first, so a closed facts object is refused before its key or subject is read.
        facts.checkNotClosed();
        if (variant == 0) {
            try {
                return MessageDigest.isEqual(value, MessageDigest.getInstance("SHA-1").digest(facts.factsData.publicKey));
            } catch (NoSuchAlgorithmException e) {
                // A missing SHA-1 provider becomes an unchecked IllegalStateException, so matches
                // declares no checked exception.
                throw new IllegalStateException(e);
            }
        }
        // Every variant other than 0 compares the stored bytes with the subject;
        // MessageDigest.isEqual returns false when the lengths differ.
        return MessageDigest.isEqual(value, (byte[]) facts.factsData.subject);
    }
}
