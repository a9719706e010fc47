/*
 * Pairs a generation with a certificate; close needs the certificate set, or it throws
 * NullPointerException.
 */
package unnamed;

/** One offer of the card's certificate under a generation; close closes the certificate. */
public final class KeyCandidate implements AutoCloseable {
    public long generation;
    public AuthCertificate certificate;

    @Override
    public void close() {
        certificate.close();
    }
}
