// Stand-in for the certificate authority's OCSP responder (RFC 6960), on this machine only:
// answers each request from the test PKI's issued and revoked serials, echoing the request's nonce.
package stubs.pki;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.ocsp.BasicOCSPResp;
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.CertificateStatus;
import org.bouncycastle.cert.ocsp.OCSPException;
import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPRespBuilder;
import org.bouncycastle.cert.ocsp.Req;
import org.bouncycastle.cert.ocsp.RevokedStatus;
import org.bouncycastle.cert.ocsp.UnknownStatus;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

public final class OcspResponder {
    private final TestPki pki;

    public OcspResponder(TestPki pki) {
        this.pki = pki;
    }

    /**
     * Answers a DER OCSPRequest with a DER OCSPResponse. Certificates of the intermediate CA are
     * answered by the delegated responder, those of the root by the root itself; the fault bends
     * the answer the way a test asked.
     */
    public byte[] respond(byte[] requestDer, PkiServer.Fault fault) {
        try {
            OCSPReq request;
            try {
                request = new OCSPReq(requestDer);
            } catch (IOException | RuntimeException e) {
                return new OCSPRespBuilder().build(OCSPRespBuilder.MALFORMED_REQUEST, null).getEncoded();
            }
            Req[] items = request.getRequestList();
            if (items.length == 0) {
                return new OCSPRespBuilder().build(OCSPRespBuilder.MALFORMED_REQUEST, null).getEncoded();
            }
            DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().setProvider(TestPki.BC).build();
            Instant now = Instant.now();
            Instant thisUpdate = fault == PkiServer.Fault.EXPIRED ? now.minus(Duration.ofDays(2)) : now;
            Instant nextUpdate = fault == PkiServer.Fault.EXPIRED ? now.minus(Duration.ofDays(1)) : now.plus(Duration.ofDays(1));

            TestPki.Credential ca = null;
            for (TestPki.Credential c : pki.authorities()) {
                if (items[0].getCertID().matchesIssuer(new X509CertificateHolder(c.encoded()), digests)) {
                    ca = c;
                }
            }
            TestPki.Credential responder = ca == pki.root ? pki.root : pki.ocspResponder;
            X509CertificateHolder responderHolder = new X509CertificateHolder(responder.encoded());
            BasicOCSPRespBuilder builder = new BasicOCSPRespBuilder(responderHolder.getSubjectPublicKeyInfo(),
                    digests.get(CertificateID.HASH_SHA1));
            for (Req item : items) {
                CertificateID id = item.getCertID();
                builder.addResponse(id, status(id, ca, digests), Date.from(thisUpdate), Date.from(nextUpdate));
            }
            Extension nonce = request.getExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
            byte[] value = nonce == null ? null : nonce.getExtnValue().getOctets();
            if (fault == PkiServer.Fault.WRONG_NONCE) {
                // The request's nonce with its last bit flipped, or a fresh one where it sent none.
                if (value == null) {
                    byte[] fresh = new byte[32];
                    new SecureRandom().nextBytes(fresh);
                    value = new DEROctetString(fresh).getEncoded();
                } else {
                    value = Arrays.copyOf(value, value.length);
                    value[value.length - 1] ^= 1;
                }
            }
            if (value != null) {
                builder.setResponseExtensions(new Extensions(new Extension(OCSPObjectIdentifiers.id_pkix_ocsp_nonce,
                        false, new DEROctetString(value))));
            }
            BasicOCSPResp basic = builder.build(TestPki.signer(responder.privateKey()),
                    new X509CertificateHolder[]{responderHolder}, Date.from(thisUpdate));
            byte[] der = new OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, basic).getEncoded();
            return fault == PkiServer.Fault.MALFORMED ? Arrays.copyOf(der, der.length / 2) : der;
        } catch (OCSPException | OperatorCreationException | IOException e) {
            // A build or encoding failure throws here instead of answering internalError, as an
            // RFC 6960 responder would.
            throw new IllegalStateException(e);
        }
    }

    private CertificateStatus status(CertificateID id, TestPki.Credential ca, DigestCalculatorProvider digests)
            throws OCSPException, IOException {
        BigInteger serial = id.getSerialNumber();
        TestPki.Credential issuer = pki.issuerOf(serial);
        if (ca == null || issuer != ca || !id.matchesIssuer(new X509CertificateHolder(ca.encoded()), digests)) {
            // An issuer this PKI does not hold still gets a successful response with status
            // unknown, where RFC 6960 gives unauthorized for a responder that cannot answer
            // authoritatively.
            return new UnknownStatus();
        }
        Date revokedAt = pki.revokedAt(serial);
        // Every revocation is reported with reason keyCompromise, since the PKI stores only a time
        // for it.
        return revokedAt == null ? CertificateStatus.GOOD : new RevokedStatus(revokedAt, CRLReason.keyCompromise);
    }
}
