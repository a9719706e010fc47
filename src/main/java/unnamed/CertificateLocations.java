/*
 * Untyped lists of URI strings; CertParser fills them with US-ASCII-decoded
 * uniformResourceIdentifier names.
 */
package unnamed;

import java.util.List;

/**
 * The addresses a certificate names: its issuer's certificate (CA issuers), OCSP responders and
 * CRL distribution points.
 */
public final class CertificateLocations {
    public List uris;
    public List ocspUrls;
    public List crlUrls;
}
