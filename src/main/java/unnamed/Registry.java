/*
 * Factories that build a TSA signer from a policy and clients, and a verifier from encoded X.509
 * certificates.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

public final class Registry {
    public static TsaSigner createSigner(DigestPolicy policy, List<TsaClient> clients) {
        TsaSigner signer = new TsaSigner();
        signer.policy = policy;
        signer.clients = clients;
        return signer;
    }

    /** A verifier that trusts the given roots; the intermediates join them as issuer candidates. */
    public static SignedDocumentVerifier createVerifier(DigestPolicy policy, List<byte[]> roots, List<byte[]> intermediates) throws CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        ArrayList certificates = new ArrayList();
        // Every root is decoded and kept, even a repeated one. Any bad encoding throws
        // CertificateException, and then no verifier is built.
        for (byte[] encoded : roots) {
            certificates.add(factory.generateCertificate(new ByteArrayInputStream(encoded)));
        }
        for (byte[] encoded : intermediates) {
            Object certificate = factory.generateCertificate(new ByteArrayInputStream(encoded));
            // Certificate equality compares encodings, so an intermediate identical to a root or
            // to an earlier intermediate is added only once.
            if (!certificates.contains(certificate)) {
                certificates.add(certificate);
            }
        }
        SignedDocumentVerifier verifier = new SignedDocumentVerifier();
        verifier.certificates = certificates;
        return verifier;
    }
}
