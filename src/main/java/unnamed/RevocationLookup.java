/*
 * Finds a certificate's issuer among the verifier's certificates, parses the certificate for its
 * OCSP and CRL locations, and asks each location in turn until one gives a definite answer. A
 * missing issuer or an unreadable certificate yields UNCHECKED.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Looks up the revocation status of an XML signature's signer: its issuer among the verifier's
 * trusted certificates, then the OCSP responders and CRL distribution points it names.
 */
public final class RevocationLookup {
    public final byte variant;
    public SignedDocumentVerifier verifier;

    public RevocationLookup(byte variant) {
        this.variant = variant;
    }

    public Object check(X509Certificate certificate) {
        X509Certificate issuer = null;
        for (X509Certificate candidate : (List<X509Certificate>) verifier.certificates) {
            // An issuer must match by name and must also have signed the certificate; the first
            // candidate whose key verifies it wins.
            if (ObjectUtils.areEqual(certificate.getIssuerX500Principal(), candidate.getSubjectX500Principal())) {
                try {
                    certificate.verify(candidate.getPublicKey());
                    issuer = candidate;
                    break;
                } catch (Exception e) {
                    // another certificate of that name may be the issuer
                }
            }
        }
        CertificateFacts facts = null;
        try {
            // Without an issuer the certificate is not parsed at all, and the result is UNCHECKED.
            facts = issuer == null ? null : CertParser.parse(certificate.getEncoded());
        } catch (Exception e) {
            // an unreadable certificate is left unchecked
        }
        if (facts == null) {
            return RevocationStatus.UNCHECKED;
        }
        try {
            RevocationStatus status = RevocationStatus.UNCHECKED;
            // OCSP responders are asked first, in listed order. CRLs are read only when every
            // responder returned UNCHECKED, and UNCHECKED is returned when all sources do.
            for (Object url : facts.locations.ocspUrls) {
                status = SignedDocumentVerifier.checkOcsp(certificate, issuer, facts, (String) url);
                if (status != RevocationStatus.UNCHECKED) {
                    return status;
                }
            }
            for (Object url : facts.locations.crlUrls) {
                status = SignedDocumentVerifier.checkCrl(certificate, issuer, (String) url);
                if (status != RevocationStatus.UNCHECKED) {
                    return status;
                }
            }
            return status;
        } finally {
            // Runs on every return and every exception, so the parsed facts are always closed.
            facts.close();
        }
    }
}
