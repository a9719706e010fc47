/*
 * Checks certificate chain authorization and certificate parsing against certificates built with
 * Bouncy Castle. keys() makes 256-bit EC key pairs, and certificate() issues certificates dated
 * from the fixed clock NOW. verifier() wraps a certificate in a CertChainVerifier. The first test
 * judges OCSP responder certificates against a self-signed root. The second reads the revocation
 * addresses and the serial from a parsed certificate and expects null for truncated DER.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.Date;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

public class ChainCheckTest {
    /**
     * A fixed instant keeps the validity checks repeatable: every certificate starts a day before
     * it, and isAuthorized is given this time or a later one.
     */
    private static final Instant NOW = Instant.parse("2026-06-01T00:00:00Z");

    private static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    /**
     * Serials come from System.nanoTime, so each certificate gets its own. Basic constraints are
     * critical, non-CA certificates carry only the OCSP signing purpose, and noCheck adds the OCSP
     * no-check extension with a NULL value. Signing with issuerKeys lets the issuer name and the
     * signing key be chosen separately.
     */
    private static X509Certificate certificate(String subject, KeyPair subjectKeys, String issuer, KeyPair issuerKeys, boolean ca, boolean noCheck, Instant notAfter) throws Exception {
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(System.nanoTime()),
                Date.from(NOW.minusSeconds(86400)), Date.from(notAfter), new X500Name(subject), subjectKeys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        if (!ca) {
            builder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_OCSPSigning));
        }
        if (noCheck) {
            builder.addExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nocheck, false, DERNull.INSTANCE);
        }
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(issuerKeys.getPrivate())));
    }

    private static CertChainVerifier verifier(X509Certificate certificate) throws Exception {
        CertChainVerifier verifier = new CertChainVerifier();
        verifier.certificate = certificate;
        // rootHash is filled with the certificate's whole DER encoding.
        verifier.rootHash = certificate.getEncoded();
        return verifier;
    }

    @Test
    public void responderIsCheckedUpToItsIssuingAnchor() throws Exception {
        KeyPair rootKeys = keys();
        X509Certificate root = certificate("CN=Test Root", rootKeys, "CN=Test Root", rootKeys, true, false, NOW.plusSeconds(86400 * 365));
        CertChainVerifier anchor = verifier(root);
        Instant later = NOW.plusSeconds(86400 * 30);

        KeyPair responderKeys = keys();
        // Both responders share one key pair and one issuer and differ only in the no-check
        // extension, which is what separates AUTHORIZED from REVOCATION_CHECK_REQUIRED below.
        CertChainVerifier noCheck = verifier(certificate("CN=Responder", responderKeys, "CN=Test Root", rootKeys, false, true, later));
        CertChainVerifier checked = verifier(certificate("CN=Responder 2", responderKeys, "CN=Test Root", rootKeys, false, false, later));
        // The root checked against a verifier of itself is authorized.
        assertEquals(AuthStatus.AUTHORIZED, anchor.isAuthorized(verifier(root), NOW));
        assertEquals(AuthStatus.AUTHORIZED, noCheck.isAuthorized(anchor, NOW));
        assertEquals(AuthStatus.REVOCATION_CHECK_REQUIRED, checked.isAuthorized(anchor, NOW));

        // same issuer name, other key: the chain is broken
        KeyPair rogueKeys = keys();
        // This certificate names the real root as issuer yet must fail, so the check has to verify
        // the signature with the anchor's key rather than match names.
        CertChainVerifier forged = verifier(certificate("CN=Responder", responderKeys, "CN=Test Root", rogueKeys, false, true, later));
        assertEquals(AuthStatus.UNAUTHORIZED, forged.isAuthorized(anchor, NOW));
        // past the responder's validity
        assertEquals(AuthStatus.UNAUTHORIZED, noCheck.isAuthorized(anchor, later.plusSeconds(60)));
    }

    @Test
    public void certificateFactsCarryTheRevocationAddresses() throws Exception {
        KeyPair keys = keys();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=Test Root"), BigInteger.TEN,
                Date.from(NOW.minusSeconds(60)), Date.from(NOW.plusSeconds(60)), new X500Name("CN=User"), keys.getPublic());
        // One OCSP address and one CA issuers address go into authority information access, and
        // one CRL address into the distribution points; each must land in its own list.
        builder.addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(new AccessDescription[]{
                new AccessDescription(AccessDescription.id_ad_ocsp, new GeneralName(GeneralName.uniformResourceIdentifier, "http://127.0.0.1:8080/ocsp")),
                new AccessDescription(AccessDescription.id_ad_caIssuers, new GeneralName(GeneralName.uniformResourceIdentifier, "http://127.0.0.1:8080/root.der"))}));
        builder.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[]{new DistributionPoint(
                new DistributionPointName(new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, "http://127.0.0.1:8080/root.crl"))), null, null)}));
        // The certificate is signed with its own subject key although it names another issuer,
        // which does not matter because the parser only reads fields.
        byte[] der = builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate())).getEncoded();

        CertificateFacts facts = CertParser.parse(der);
        assertEquals(java.util.List.of("http://127.0.0.1:8080/ocsp"), facts.locations.ocspUrls);
        assertEquals(java.util.List.of("http://127.0.0.1:8080/root.der"), facts.locations.uris);
        assertEquals(java.util.List.of("http://127.0.0.1:8080/root.crl"), facts.locations.crlUrls);
        // The serial comes back as raw bytes, and BigInteger rebuilds 10 from them.
        assertEquals(BigInteger.TEN, new BigInteger((byte[]) facts.factsData.serial));
        // Dropping the last byte leaves invalid DER, and parse answers null rather than throwing.
        assertNull(CertParser.parse(java.util.Arrays.copyOf(der, der.length - 1)));
    }
}
