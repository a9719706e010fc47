/*
 * Pairs a prompt id with the certificate looked up for that prompt.
 */
package unnamed;

/**
 * A prompt's certificate lookup: the prompt id it answers and a copy of the card's authentication
 * certificate.
 */
public final class CertificateResult {
    public long promptId;
    public AuthCertificate certificate;
}
