/*
 * Source of the card's client-authentication credentials; each method returns null until the card
 * has been read.
 */
package unnamed;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Gives the card's client-authentication key and certificate chain for a site's certificate
 * request; null while the card has not been read.
 */
public interface CertificateResolver {
    PrivateKey privateKey();

    X509Certificate[] certificateChain();
}
