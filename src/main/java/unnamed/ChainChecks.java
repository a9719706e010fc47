/*
 * Checks one certificate-to-issuer link with the platform X.509 factory. Both DER inputs are
 * parsed and checked for validity at the given instant. The issuer must be a CA whose subject
 * equals the certificate's issuer name, and the certificate's signature must verify under the
 * issuer's key. Every failure, including a parse error, is reported as false.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.Date;

public abstract class ChainChecks {
    /**
     * True when the issuer is a CA whose subject is the certificate's issuer name, whose key
     * verifies the certificate's signature, and both are valid at the given time.
     */
    public static boolean checkIssuerAt(byte[] certificateDer, byte[] issuerDer, Instant at) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate certificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certificateDer));
            X509Certificate issuer = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(issuerDer));
            Date date = Date.from(at);
            // checkValidity throws when the date lies outside notBefore..notAfter, and the catch
            // turns that into false.
            certificate.checkValidity(date);
            issuer.checkValidity(date);
            // getBasicConstraints returns -1 for a certificate that is not a CA, so a non-CA
            // issuer is refused before any signature work is done.
            if (issuer.getBasicConstraints() == -1 || !certificate.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())) {
                return false;
            }
            certificate.verify(issuer.getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
