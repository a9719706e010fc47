package unnamed;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public final class SharedUtils {

    /** A DER certificate with its facts and its X509Certificate, or null when it does not parse. */
    public static CertChainVerifier parseX509Certificate(byte[] der) {
        CertificateFacts facts;
        try {
            facts = CertParser.parse(der);
        } catch (RuntimeException e) {
            return null;
        }
        if (facts == null) {
            return null;
        }
        try {
            CertChainVerifier parsed = new CertChainVerifier();
            parsed.certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
            parsed.rootHash = Arrays.copyOf(der, der.length);
            parsed.resource = facts;
            return parsed;
        } catch (CertificateException | RuntimeException e) {
            facts.close();
            return null;
        }
    }
}
