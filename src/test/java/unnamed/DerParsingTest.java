/*
 * Exercises the DER readers against encodings built with Bouncy Castle: AsnParser for time-stamp
 * token info, and SignatureAlgorithms and SignatureAlgorithmParser for algorithm identifiers,
 * including RSASSA-PSS parameters. Each test builds a valid encoding, checks the parsed fields,
 * then alters the bytes or parameters and expects the matching exception and code.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.tsp.MessageImprint;
import org.bouncycastle.asn1.tsp.TSTInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.junit.Test;

public class DerParsingTest {
    @Test
    public void timestampInfoIsParsedAndMalformedOnesRefused() throws Exception {
        byte[] digest = new byte[32];
        Arrays.fill(digest, (byte) 7);
        AlgorithmIdentifier sha256 = new AlgorithmIdentifier(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1"));
        TSTInfo info = new TSTInfo(new ASN1ObjectIdentifier("1.2.3.4"), new MessageImprint(sha256, digest),
                new ASN1Integer(42), new ASN1GeneralizedTime(new Date(1700000000000L)), null, null, new ASN1Integer(99), null, null);
        byte[] der = info.getEncoded(ASN1Encoding.DER);

        // Parsing a copy leaves der unchanged for the altered variants built below, whatever the
        // parser does with its input.
        ParsedResult parsed = AsnParser.parse(der.clone());
        assertEquals(Instant.ofEpochMilli(1700000000000L), parsed.externalTime);
        assertArrayEquals(digest, parsed.signature);
        assertArrayEquals(sha256.getEncoded(ASN1Encoding.DER), parsed.signedData);
        // The field serialNumber is compared with the whole encoding of 99, the value given in the
        // nonce position, with tag and length included.
        assertArrayEquals(new ASN1Integer(99).getEncoded(), parsed.serialNumber);

        // trailing bytes, a cut-off element and a wrong version are all malformed
        byte[] trailing = Arrays.copyOf(der, der.length + 1);
        assertEquals(ResultCode.RESPONSE_MALFORMED, assertThrows(AsnException.class, () -> AsnParser.parse(trailing)).code);
        assertThrows(AsnException.class, () -> AsnParser.parse(Arrays.copyOf(der, der.length - 1)));
        byte[] version2 = der.clone();
        // Both positions come from the unaltered der. The byte two past the first match of 2, 1, 1
        // changes from 1 to 2, and the parser must reject that version.
        version2[indexOf(der, new byte[]{2, 1, 1})] = 2;
        version2[indexOf(der, new byte[]{2, 1, 1}) + 2] = 2;
        assertThrows(AsnException.class, () -> AsnParser.parse(version2));
    }

    @Test
    public void algorithmIdentifiersNeedTheirExactParameters() throws Exception {
        byte[] rsa = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11"), DERNull.INSTANCE).getEncoded(ASN1Encoding.DER);
        byte[] ecdsa = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.10045.4.3.3")).getEncoded(ASN1Encoding.DER);
        assertEquals("SHA256withRSA", SignatureAlgorithms.parseSignatureAlgorithm(rsa));
        assertEquals("SHA384withECDSA", SignatureAlgorithms.parseSignatureAlgorithm(ecdsa));
        byte[] rsaWithoutNull = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11")).getEncoded(ASN1Encoding.DER);
        // The RSA identifier is accepted only with its explicit NULL parameter, so the same OID
        // without parameters must be refused.
        assertThrows(SignatureAlgorithmException.class, () -> SignatureAlgorithms.parseSignatureAlgorithm(rsaWithoutNull));
        // a long-form length for a short value is not DER
        byte[] longForm = {0x30, (byte) 0x81, 0x0a, 0x06, 0x08, 0x2a, (byte) 0x86, 0x48, (byte) 0xce, 0x3d, 0x04, 0x03, 0x03};
        // These bytes are written by hand because Bouncy Castle's DER encoder always emits the
        // shortest length form.
        assertThrows(SignatureAlgorithmException.class, () -> SignatureAlgorithms.parseSignatureAlgorithm(longForm));
    }

    @Test
    public void pssParametersMustMatchTheDigest() throws Exception {
        AlgorithmIdentifier sha256 = new AlgorithmIdentifier(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
        byte[] pss = new AlgorithmIdentifier(org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers.id_RSASSA_PSS,
                new org.bouncycastle.asn1.pkcs.RSASSAPSSparams(sha256, new AlgorithmIdentifier(org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers.id_mgf1, sha256),
                        new ASN1Integer(32), new ASN1Integer(1))).getEncoded(ASN1Encoding.DER);
        assertEquals(DigestAlgorithm.SHA256, SignatureAlgorithmParser.parseDigestAlgorithm(sha256.getEncoded(ASN1Encoding.DER)));
        // The expected digest is passed in so the parser can compare the PSS hash parameters
        // against it. The salt length 32 ends up in the PSSParameterSpec.
        JcaAlgorithm algorithm = SignatureAlgorithmParser.parseSignatureAlgorithm(pss, DigestAlgorithm.SHA256);
        assertEquals("RSASSA-PSS", algorithm.name);
        assertEquals(32, ((java.security.spec.PSSParameterSpec) algorithm.parameters).getSaltLength());
        // the same parameters do not fit SHA-384
        assertEquals(ErrorCode.INVALID_SIGNATURE, assertThrows(VerificationException.class,
                () -> SignatureAlgorithmParser.parseSignatureAlgorithm(pss, DigestAlgorithm.SHA384)).code);
    }

    /**
     * Naive search that returns the first index where pattern matches data, or -1. The loop bound
     * keeps i + j inside data, and an empty pattern matches at 0.
     */
    private static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i + pattern.length <= data.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
