// Stand-in for the certificate authority's PKI (root CA, intermediate CA, timestamp authority,
// OCSP responder and the card holders' certificates), made in memory at start, on this machine only.
package stubs.pki;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECKey;
import java.security.spec.ECGenParameterSpec;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.qualified.ETSIQCObjectIdentifiers;
import org.bouncycastle.asn1.x509.qualified.QCStatement;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class TestPki {
    public static final Provider BC = new BouncyCastleProvider();

    /** A certificate, its private key (null when the key lives elsewhere, e.g. on a card) and its issuer. */
    public record Credential(X509Certificate certificate, PrivateKey privateKey, Credential issuer) {
        /** This certificate, then its issuers up to the root. */
        public List<X509Certificate> chain() {
            List<X509Certificate> chain = new ArrayList<>();
            for (Credential c = this; c != null; c = c.issuer) {
                chain.add(c.certificate);
            }
            return chain;
        }

        public BigInteger serial() {
            return certificate.getSerialNumber();
        }

        public byte[] encoded() {
            try {
                return certificate.getEncoded();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public final String baseUrl;
    public final Credential root;
    public final Credential intermediate;
    public final Credential tsa;
    public final Credential ocspResponder;
    public final Credential authentication;
    public final Credential signing;
    public final Credential authenticationRsa;
    public final Credential signingRsa;
    public final Credential revoked;

    private final AtomicLong nextSerial = new AtomicLong(0x1000);
    private final Map<BigInteger, Credential> issuers = new ConcurrentHashMap<>();
    private final Map<BigInteger, Date> revocations = new ConcurrentHashMap<>();

    /** Makes every key and certificate; their AIA and CRL distribution point URLs start with baseUrl. */
    public TestPki(String baseUrl) {
        // Every key and certificate is made anew for each instance and kept only in memory, so
        // certificates of one TestPki do not chain to another's root and nothing survives the
        // process.
        this.baseUrl = baseUrl;
        try {
            Instant now = Instant.now();
            Date from = Date.from(now.minus(Duration.ofDays(1)));
            Date caUntil = Date.from(now.plus(Duration.ofDays(3650)));
            Date until = Date.from(now.plus(Duration.ofDays(730)));

            KeyPair rootKeys = ecKeys();
            X500Name rootName = new X500Name("C=FI, O=ZendaVel Test, CN=ZendaVel Test Root CA");
            X509v3CertificateBuilder rb = new JcaX509v3CertificateBuilder(rootName, serial(), from, caUntil,
                    rootName, rootKeys.getPublic());
            rb.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            rb.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
            rb.addExtension(Extension.subjectKeyIdentifier, false,
                    new JcaX509ExtensionUtils().createSubjectKeyIdentifier(rootKeys.getPublic()));
            // The root is not registered in issuers, so issuerOf gives null for its serial and the
            // OCSP responder answers unknown for the root certificate itself.
            root = new Credential(sign(rb, rootKeys.getPrivate()), rootKeys.getPrivate(), null);

            KeyPair caKeys = ecKeys();
            X509v3CertificateBuilder ib = builder(root, "C=FI, O=ZendaVel Test, CN=ZendaVel Test Intermediate CA",
                    caKeys.getPublic(), from, caUntil, true);
            ib.addExtension(Extension.basicConstraints, true, new BasicConstraints(0));
            ib.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
            intermediate = register(new Credential(sign(ib, root.privateKey), caKeys.getPrivate(), root));

            KeyPair tsaKeys = ecKeys();
            X509v3CertificateBuilder tb = builder(intermediate, "C=FI, O=ZendaVel Test, CN=ZendaVel Test TSA",
                    tsaKeys.getPublic(), from, until, true);
            tb.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
            tb.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
            tsa = register(new Credential(sign(tb, intermediate.privateKey), tsaKeys.getPrivate(), intermediate));

            KeyPair ocspKeys = ecKeys();
            X509v3CertificateBuilder ob = builder(intermediate, "C=FI, O=ZendaVel Test, CN=ZendaVel Test OCSP Responder",
                    ocspKeys.getPublic(), from, until, false);
            ob.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
            ob.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_OCSPSigning));
            ob.addExtension(OCSPObjectIdentifiers.id_pkix_ocsp_nocheck, false, DERNull.INSTANCE);
            ocspResponder = register(new Credential(sign(ob, intermediate.privateKey), ocspKeys.getPrivate(), intermediate));

            String holder = "C=FI, SURNAME=Testinen, GIVENNAME=Tiina, SERIALNUMBER=PNOFI-010190-9998, CN=Tiina Testinen";
            authentication = user(holder, ecKeys(), false);
            signing = user(holder, ecKeys(), true);
            authenticationRsa = user(holder, rsaKeys(), false);
            signingRsa = user(holder, rsaKeys(), true);
            revoked = user("C=FI, SURNAME=Peruttu, GIVENNAME=Pekka, SERIALNUMBER=PNOFI-020290-9997, CN=Pekka Peruttu",
                    ecKeys(), false);
            revocations.put(revoked.serial(), Date.from(now.minus(Duration.ofHours(1))));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Issues a holder certificate from the intermediate CA for a key kept elsewhere (e.g. on the
     * stand-in card): qualified gives a non-repudiation certificate with QC statements, else an
     * authentication one.
     */
    public X509Certificate issueUser(String subject, PublicKey key, boolean qualified) {
        try {
            Instant now = Instant.now();
            X509v3CertificateBuilder b = builder(intermediate, subject, key, Date.from(now.minus(Duration.ofDays(1))),
                    Date.from(now.plus(Duration.ofDays(730))), true);
            if (qualified) {
                b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.nonRepudiation));
                b.addExtension(Extension.qCStatements, false, new DERSequence(new ASN1Encodable[]{
                        new QCStatement(ETSIQCObjectIdentifiers.id_etsi_qcs_QcCompliance),
                        new QCStatement(ETSIQCObjectIdentifiers.id_etsi_qcs_QcSSCD)}));
            } else {
                b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature
                        | (key instanceof ECKey ? KeyUsage.keyAgreement : KeyUsage.keyEncipherment)));
                b.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(new KeyPurposeId[]{
                        KeyPurposeId.id_kp_clientAuth, KeyPurposeId.id_kp_emailProtection}));
            }
            X509Certificate cert = sign(b, intermediate.privateKey);
            issuers.put(cert.getSerialNumber(), intermediate);
            return cert;
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void revoke(BigInteger serial) {
        revocations.put(serial, new Date());
    }

    /** Takes a revocation back: the serial answers good again. */
    public void unrevoke(BigInteger serial) {
        // The entry is removed outright, so OCSP and CRLs show the serial as good again. RFC 5280
        // allows taking a revocation back only for reason certificateHold, while this PKI reports
        // every revocation as keyCompromise.
        revocations.remove(serial);
    }

    /** Forgets that the serial was issued, so the OCSP responder answers unknown for it. */
    public void forget(BigInteger serial) {
        issuers.remove(serial);
    }

    /** The revocation time of the serial, or null when it is not revoked. */
    public Date revokedAt(BigInteger serial) {
        return revocations.get(serial);
    }

    /** The CA that issued the serial, or null for a serial this PKI does not know. */
    public Credential issuerOf(BigInteger serial) {
        return issuers.get(serial);
    }

    public List<Credential> authorities() {
        return List.of(intermediate, root);
    }

    public String ocspUrl() {
        return baseUrl + "/ocsp";
    }

    public String tsaUrl() {
        return baseUrl + "/tsa";
    }

    public String crlUrl(Credential ca) {
        return baseUrl + "/crl/" + name(ca) + ".crl";
    }

    public String caIssuersUrl(Credential ca) {
        return baseUrl + "/certs/" + name(ca) + ".cer";
    }

    /** "root" or "intermediate": the path segment the server uses for that CA. */
    public String name(Credential ca) {
        return ca == root ? "root" : "intermediate";
    }

    /** A DER CRL from the CA listing every revoked serial it issued. */
    public byte[] crl(Credential ca, Instant thisUpdate, Instant nextUpdate) {
        try {
            X509CertificateHolder caHolder = new X509CertificateHolder(ca.encoded());
            X509v2CRLBuilder b = new X509v2CRLBuilder(caHolder.getSubject(), Date.from(thisUpdate));
            b.setNextUpdate(Date.from(nextUpdate));
            for (Map.Entry<BigInteger, Date> e : revocations.entrySet()) {
                // A CA's CRL lists only serials whose recorded issuer is that CA, so forget() also
                // drops a revoked serial from every CRL.
                if (issuers.get(e.getKey()) == ca) {
                    b.addCRLEntry(e.getKey(), e.getValue(), CRLReason.keyCompromise);
                }
            }
            b.addExtension(Extension.authorityKeyIdentifier, false,
                    new JcaX509ExtensionUtils().createAuthorityKeyIdentifier(ca.certificate));
            b.addExtension(Extension.cRLNumber, false, new CRLNumber(BigInteger.valueOf(thisUpdate.getEpochSecond())));
            return b.build(signer(ca.privateKey)).getEncoded();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static ContentSigner signer(PrivateKey key) {
        try {
            String alg = key instanceof ECKey ? "SHA384withECDSA" : "SHA256withRSA";
            return new JcaContentSignerBuilder(alg).setProvider(BC).build(key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Credential user(String subject, KeyPair keys, boolean qualified) {
        return new Credential(issueUser(subject, keys.getPublic(), qualified), keys.getPrivate(), intermediate);
    }

    private Credential register(Credential c) {
        issuers.put(c.serial(), c.issuer);
        return c;
    }

    private X509v3CertificateBuilder builder(Credential ca, String subject, PublicKey key, Date from, Date until,
            boolean withOcsp) throws GeneralSecurityException, IOException {
        X509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(ca.certificate, serial(), from, until,
                new X500Name(subject), key);
        JcaX509ExtensionUtils utils = new JcaX509ExtensionUtils();
        b.addExtension(Extension.subjectKeyIdentifier, false, utils.createSubjectKeyIdentifier(key));
        b.addExtension(Extension.authorityKeyIdentifier, false, utils.createAuthorityKeyIdentifier(ca.certificate));
        AccessDescription caIssuers = new AccessDescription(AccessDescription.id_ad_caIssuers,
                new GeneralName(GeneralName.uniformResourceIdentifier, caIssuersUrl(ca)));
        AccessDescription ocsp = new AccessDescription(AccessDescription.id_ad_ocsp,
                new GeneralName(GeneralName.uniformResourceIdentifier, ocspUrl()));
        b.addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(
                withOcsp ? new AccessDescription[]{ocsp, caIssuers} : new AccessDescription[]{caIssuers}));
        if (withOcsp) {
            GeneralNames crl = new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, crlUrl(ca)));
            b.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[]{
                    new DistributionPoint(new DistributionPointName(crl), null, null)}));
        }
        return b;
    }

    private BigInteger serial() {
        return BigInteger.valueOf(nextSerial.getAndIncrement());
    }

    private static X509Certificate sign(X509v3CertificateBuilder b, PrivateKey key) throws GeneralSecurityException {
        return new JcaX509CertificateConverter().getCertificate(b.build(signer(key)));
    }

    private static KeyPair ecKeys() throws GeneralSecurityException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp384r1"));
        return g.generateKeyPair();
    }

    private static KeyPair rsaKeys() throws GeneralSecurityException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        return g.generateKeyPair();
    }
}
