// Stand-in for a timestamp authority (RFC 3161), on this machine only: answers timestamp queries
// with tokens signed by the test PKI's TSA certificate.
package stubs.pki;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cmp.PKIFailureInfo;
import org.bouncycastle.asn1.cmp.PKIStatus;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;

public final class TimestampAuthority {
    /** The TSA policy put in every token whose query names none. */
    public static final ASN1ObjectIdentifier POLICY = new ASN1ObjectIdentifier("2.999.1.1");

    private final TimeStampResponseGenerator generator;
    /**
     * Serials restart at 1 in each instance, so two authorities built on the same TSA certificate
     * repeat serial numbers, whereas RFC 3161 requires each token from a TSA to have a unique
     * serial.
     */
    private final AtomicLong nextSerial = new AtomicLong(1);

    public TimestampAuthority(TestPki.Credential tsa) {
        try {
            DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().setProvider(TestPki.BC).build();
            TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(
                    new JcaSignerInfoGeneratorBuilder(digests).build(TestPki.signer(tsa.privateKey()), tsa.certificate()),
                    digests.get(new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256)),
                    POLICY);
            tokens.addCertificates(new JcaCertStore(List.of(tsa.certificate(), tsa.issuer().certificate())));
            generator = new TimeStampResponseGenerator(tokens, Set.of(TSPAlgorithms.SHA256, TSPAlgorithms.SHA384));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Answers a DER TimeStampReq with a DER TimeStampResp: granted with a token for a SHA-256 or
     * SHA-384 imprint (its nonce echoed, certificates when asked), rejected otherwise.
     */
    public byte[] respond(byte[] queryDer) {
        try {
            TimeStampRequest request;
            try {
                request = new TimeStampRequest(queryDer);
            } catch (IOException | RuntimeException e) {
                return generator.generateFailResponse(PKIStatus.REJECTION, PKIFailureInfo.badDataFormat,
                        "unreadable timestamp query").getEncoded();
            }
            return generator.generate(request, BigInteger.valueOf(nextSerial.getAndIncrement()), new Date()).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
