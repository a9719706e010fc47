/*
 * Runs the OCSP client against a local PKI server. ask builds a request with the app's builder,
 * posts it to the first OCSP URL in the certificate, and parses the reply against the nonce and a
 * CertID computed separately with Bouncy Castle. The test then covers good, revoked and unknown
 * statuses, the time checks, responder authorization, refusal to build a request for the wrong
 * issuer, and the server's injected faults, each mapped to its own OcspError.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.SecureRandom;
import java.time.Instant;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.Test;
import stubs.pki.PkiServer;
import stubs.pki.TestPki;

public class OcspRevocationTest {
    /** Asks the responder named in the holder's certificate and parses the answer against the CertID and nonce. */
    private static ParsedResponse ask(TestPki.Credential holder) throws Exception {
        // The SHA-1 CertID from Bouncy Castle gives the issuer name and key hashes that the
        // response must echo, without using the app's own request code.
        CertificateID bcId = new CertificateID(new JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1),
                new X509CertificateHolder(holder.issuer().encoded()), holder.serial());
        // A fresh 32-byte nonce is used for every call; the parser checks the response against it,
        // which the WRONG_NONCE fault shows failing.
        byte[] nonce = new byte[32];
        new SecureRandom().nextBytes(nonce);
        CertificateFacts facts = CertParser.parse(holder.encoded());
        OcspRequestBuilder builder = new OcspRequestBuilder((byte) 1);
        builder.issuer = CertParser.parse(holder.issuer().encoded());
        builder.nonce = nonce;
        byte[] request = facts.buildOcspRequest(builder);
        byte[] response = new HttpClient().post(request, (String) facts.locations.ocspUrls.get(0), "application/ocsp-request", null, Purpose.CERTIFICATE_MATERIAL);
        CertificateId id = new CertificateId();
        id.issuerNameHash = bcId.getIssuerNameHash();
        id.issuerKeyHash = bcId.getIssuerKeyHash();
        // BigInteger.toByteArray gives the two's-complement serial, with a leading zero byte when
        // the top bit is set.
        id.serialNumber = holder.serial().toByteArray();
        return CertificateParser.parseResponse(response, id, nonce);
    }

    private static CertChainVerifier verifier(byte[] der) throws Exception {
        CertChainVerifier verifier = new CertChainVerifier();
        verifier.certificate = CrlValidator.parseCertificate(der);
        verifier.rootHash = der;
        return verifier;
    }

    @Test
    public void answersAreJudgedByStatusTimeAndResponder() throws Exception {
        try (PkiServer server = new PkiServer().start()) {
            TestPki pki = server.pki();
            Instant now = Instant.now();
            ParsedResponse good = ask(pki.authentication);
            assertEquals(CertStatus.GOOD, good.data.status);
            // Returns normally for a fresh response; under the EXPIRED fault further down, the
            // same call throws.
            ResponseTimeValidator.validateTimestamps(good.data, now);
            // the delegated responder sent along is authorized by the issuing CA
            byte[] responder = (byte[]) good.certificates.iterator().next();
            assertEquals(AuthStatus.AUTHORIZED, verifier(responder).isAuthorized(verifier(pki.intermediate.encoded()), now));
            // The same responder is refused when judged against the root, so authorization is tied
            // to the CA that issued the certificate.
            assertEquals(AuthStatus.UNAUTHORIZED, verifier(responder).isAuthorized(verifier(pki.root.encoded()), now));

            assertEquals(CertStatus.REVOKED, ask(pki.revoked).data.status);
            // Once the server forgets this serial it answers UNKNOWN instead of GOOD.
            pki.forget(pki.authenticationRsa.serial());
            assertEquals(CertStatus.UNKNOWN, ask(pki.authenticationRsa).data.status);

            // a request naming another CA as issuer is not built
            OcspRequestBuilder wrongIssuer = new OcspRequestBuilder((byte) 1);
            wrongIssuer.issuer = CertParser.parse(pki.root.encoded());
            wrongIssuer.nonce = new byte[32];
            // The request builder checks the holder against the configured issuer and throws
            // before any bytes are produced.
            assertThrows(IllegalArgumentException.class, () -> CertParser.parse(pki.authentication.encoded()).buildOcspRequest(wrongIssuer));

            server.setOcspFault(PkiServer.Fault.EXPIRED);
            // The expired answer still parses; only the separate time check rejects it.
            ParsedResponse expired = ask(pki.authentication);
            assertEquals(OcspError.RESPONSE_EXPIRED, assertThrows(OcspException.class,
                    () -> ResponseTimeValidator.validateTimestamps(expired.data, now)).reason);
            server.setOcspFault(PkiServer.Fault.WRONG_NONCE);
            // A wrong nonce and a malformed body both fail inside parseResponse, during ask
            // itself.
            assertEquals(OcspError.NONCE_MISMATCH, assertThrows(OcspException.class, () -> ask(pki.authentication)).reason);
            server.setOcspFault(PkiServer.Fault.MALFORMED);
            assertEquals(OcspError.MALFORMED, assertThrows(OcspException.class, () -> ask(pki.authentication)).reason);
        }
    }
}
