/*
 * Signs a PDF end to end and collects validation material. onePagePdf builds a minimal
 * three-object PDF with an exact xref table, and signPdf appends an incremental update with a
 * signature dictionary, a widget, an appearance stream and a hex hole for the CMS blob. The first
 * test signs the ByteRange bytes with a self-signed P-384 key through Bouncy Castle, fills the
 * hole, and checks the result with Bouncy Castle and with the app's verifier before and after
 * flipping one byte. The second test runs the validation material collector against a local PKI
 * for a good signer and a revoked one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.time.Clock;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.pki.PkiServer;
import stubs.pki.TestPki;

@RunWith(RobolectricTestRunner.class)
public class PdfSignTest {
    @Test
    public void signedPdfVerifiesOverItsByteRangesAndAChangedByteIsFound() throws Exception {
        byte[] pdf = onePagePdf();
        SignedPdfResult prepared = PdfSignatureWriter.signPdf(pdf, new TimestampSignature(new SignatureClaim(Instant.parse("2026-12-14T10:00:00Z"))));

        // the incremental update is read back by the app's reader: the new signature object 4
        ObjectStreamResolver resolver = MiscUtils.parsePdfStructure(prepared.bytes);
        PdfDictionary sig = new PdfDictionary(resolver.resolveObject(new ObjectId(4, 0), prepared.bytes));
        assertEquals("ETSI.CAdES.detached", PdfValues.asName(sig.valueText(sig.find("SubFilter"))));
        // The ByteRange text has its brackets turned into spaces and is split on whitespace into
        // four integers.
        String[] range = sig.valueText(sig.find("ByteRange")).replaceAll("[\\[\\]]", " ").trim().split("\\s+");
        int[] r = new int[4];
        for (int i = 0; i < 4; i++) {
            r[i] = Integer.parseInt(range[i]);
        }
        // The first range ends where the hole begins, and the second range must run to the end of
        // the file.
        assertEquals(prepared.contentsStart, r[1]);
        assertEquals(prepared.bytes.length, r[2] + r[3]);
        // the visible stamp: a widget with a rectangle and its appearance stream
        PdfDictionary widget = new PdfDictionary(resolver.resolveObject(new ObjectId(5, 0), prepared.bytes));
        assertNotEquals("[0 0 0 0]", widget.valueText(widget.find("Rect")));
        assertTrue(resolver.resolveObject(new ObjectId(6, 0), prepared.bytes).contains("/Subtype /Form"));

        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp384r1"));
        KeyPair key = generator.generateKeyPair();
        // The self-signed certificate is valid from a minute ago to an hour ahead, so small clock
        // differences do not matter.
        X509CertificateHolder certificate = new JcaX509v3CertificateBuilder(new X500Name("CN=Signer"), BigInteger.ONE,
                new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000), new X500Name("CN=Signer"), key.getPublic())
                .build(new JcaContentSignerBuilder("SHA384withECDSA").build(key.getPrivate()));
        CMSSignedDataGenerator cms = new CMSSignedDataGenerator();
        cms.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                .build(new JcaContentSignerBuilder("SHA384withECDSA").build(key.getPrivate()), certificate));
        cms.addCertificate(certificate);
        // The CMS is detached, with content not encapsulated, and covers exactly the two byte
        // ranges; it is DER-encoded to fit the hole.
        byte[] signature = cms.generate(new CMSProcessableByteArray(signedRanges(prepared.bytes, r)), false).getEncoded("DER");
        byte[] signed = prepared.sign(signature);

        assertTrue(verifies(signed, r));
        // the app's verifier reads it back, with the test certificate as its trust anchor
        SignedDocumentVerifier verifier = Registry.createVerifier(null, List.of(certificate.getEncoded()), List.of());
        SignatureDetails found = (SignatureDetails) ((SignaturesList) verifier.verify(signed)).items.get(0);
        assertEquals("Signer", found.signer);
        assertEquals("SHA-384", found.digestAlgorithm);
        assertTrue(found.coversDocument && found.digestValid && found.signatureValid && found.trusted);
        // This flips the low bit of a byte 10 bytes into the second range, which the signature
        // covers, so both checks must now fail on the digest.
        signed[r[2] + 10] ^= 1;
        assertFalse(verifies(signed, r));
        found = (SignatureDetails) ((SignaturesList) verifier.verify(signed)).items.get(0);
        assertFalse(found.digestValid);
    }

    @Test
    public void validationMaterialIsCollectedForTheSignerAndARevokedSignerRefused() throws Exception {
        try (PkiServer server = new PkiServer().start()) {
            TestPki pki = server.pki();
            ValidationMaterialCollectorDependencies deps = new ValidationMaterialCollectorDependencies();
            deps.fetcher = new HttpRequester();
            deps.fetcher.client = new HttpClient();
            deps.http = deps.fetcher;
            deps.clock = new ClockInstantReference(0, Clock.systemUTC(), Clock.class, "instant", "instant()Ljava/time/Instant;", 0, (byte) 0);
            deps.randomSource = new RandomHolder();
            deps.randomSource.random = new SecureRandom();
            ValidationMaterialCollectionRequest request = new ValidationMaterialCollectionRequest();
            request.signerCertificate = pki.signing.encoded();
            // The chain holds only the root; the assertion below shows the collector obtains the
            // intermediate itself.
            request.certificateChain = new ArrayList<>(List.of(pki.root.encoded()));
            request.timestamps = List.of();

            PdfValidationMaterial material = new PdfValidationMaterialCollector().collect(request, deps);
            // At least one OCSP response or CRL must have been gathered.
            assertFalse(material.ocspResponses.isEmpty() && material.crls.isEmpty());
            assertTrue(PathCollector.contains(material.certificates, pki.intermediate.encoded()));

            // The same request object is reused with only the signer changed, so the chain and
            // dependencies are identical between the two runs.
            request.signerCertificate = pki.revoked.encoded();
            PathException refused = assertThrows(PathException.class, () -> new PdfValidationMaterialCollector().collect(request, deps));
            assertEquals(PathReason.REVOKED, refused.reason);
            assertEquals(PathRole.DOCUMENT_SIGNER, refused.role);
        }
    }

    /**
     * Rebuilds the CMS from the hole, attaches the two signed ranges as its content, and verifies
     * the first signer with its embedded certificate; a CMSException counts as false.
     */
    private static boolean verifies(byte[] pdf, int[] r) throws Exception {
        // the hole holds the DER value followed by zero padding
        byte[] contents = Hex.decode(new String(pdf, r[1] + 1, r[2] - r[1] - 2, StandardCharsets.ISO_8859_1));
        CMSSignedData data = new CMSSignedData(new CMSProcessableByteArray(signedRanges(pdf, r)),
                ContentInfo.getInstance(new ASN1InputStream(contents).readObject()));
        SignerInformation signer = data.getSignerInfos().getSigners().iterator().next();
        X509CertificateHolder certificate = (X509CertificateHolder) data.getCertificates().getMatches(signer.getSID()).iterator().next();
        try {
            return signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(certificate));
        } catch (org.bouncycastle.cms.CMSException e) {
            return false;
        }
    }

    /**
     * Concatenates the two ByteRange parts, everything except the contents hole, in file order.
     */
    private static byte[] signedRanges(byte[] pdf, int[] r) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(pdf, r[0], r[1]);
        out.write(pdf, r[2], r[3]);
        return out.toByteArray();
    }

    public static byte[] onePagePdf() {
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >>"};
        StringBuilder text = new StringBuilder("%PDF-1.7\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // The text is plain ASCII written as ISO-8859-1, so a character index equals a byte
            // offset.
            offsets[i] = text.length();
            text.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = text.length();
        // Subsection "0 4" covers the free entry for object 0, with generation 65535, plus objects
        // 1 to 3; each entry is 20 bytes including its space and newline.
        text.append("xref\n0 4\n0000000000 65535 f \n");
        for (int offset : offsets) {
            text.append(String.format("%010d 00000 n \n", offset));
        }
        // Size 4 counts object 0, and startxref points at the "xref" keyword.
        text.append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return text.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
