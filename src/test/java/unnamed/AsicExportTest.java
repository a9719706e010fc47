/*
 * Exercises signing and checking of signature containers built from PDFs. The first test runs the
 * whole export through a signing session, then checks the result three ways: with the app's
 * verifier, with the JDK's XML signature API, and against a copy whose second PDF has one bit
 * flipped. The other tests call the container signer directly. They check how an entry name with a
 * space is written into a reference URI, and that two signatures in one signatures file are each
 * verified on their own. assertXmlSignatureValid, sign and changeSecondPdf are the shared helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.xml.crypto.OctetStreamData;
import javax.xml.crypto.URIDereferencer;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class AsicExportTest {
    @Test
    public void exportedContainerVerifiesAndAChangedFileIsFound() throws Exception {
        // A P-384 key pairs with the SHA384withECDSA signatures and the ECC_P384 choice used
        // below.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp384r1"));
        KeyPair key = generator.generateKeyPair();
        // The certificate is self-signed, with issuer and subject both CN=Signer and serial 1. It
        // is valid from one minute ago to one hour ahead, so it is current while the test runs.
        byte[] certificate = new JcaX509v3CertificateBuilder(new X500Name("CN=Signer"), BigInteger.ONE,
                new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000), new X500Name("CN=Signer"), key.getPublic())
                .build(new JcaContentSignerBuilder("SHA384withECDSA").build(key.getPrivate())).getEncoded();
        Context context = RuntimeEnvironment.getApplication();
        List<DocumentEntry> picked = new ArrayList<>();
        // Names matter here: changeSecondPdf picks the entry to change by its "second" prefix.
        for (String name : new String[] {"first.pdf", "second.pdf"}) {
            // The files go in the cache directory so the session can read them back through file
            // URIs.
            File file = new File(context.getCacheDir(), name);
            Files.write(file.toPath(), PdfSignTest.onePagePdf());
            picked.add(new DocumentEntry(Uri.fromFile(file), name, "application/pdf", true));
        }
        SigningSession session = new SigningSession(context, context.getContentResolver(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
        session.setSigningKey(key.getPrivate());
        session.setSigningCertificate(certificate);
        // the card's part: the PIN and the signed attributes in, the signature out
        PdfExportSignerSelection signers = new PdfExportSignerSelection((pin, attributes) -> sign(key, (byte[]) attributes), certificate, CoreConfig.ECC_P384);

        // runBlocking keeps the test thread waiting until the export coroutine returns; the PIN is
        // passed as ASCII bytes.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PdfExportCoroutineKt.pdfExportCoroutine(
                session, 2, "123456".getBytes(StandardCharsets.US_ASCII), picked, signers, c));
        // The finalize job is joined before the status is read, so the check only runs after that
        // job has ended.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> session.getFinalizeJob().join(c));
        assertEquals(SigningState.SIGNED, session.getStatus());

        // The test certificate is the only certificate handed to the verifier.
        SignedDocumentVerifier verifier = Registry.createVerifier(null, List.of(certificate), List.of());
        // The export made a single signature, so item 0 is the one to check.
        SignatureDetails found = (SignatureDetails) ((SignaturesList) verifier.verify(session.getPendingBytes())).items.get(0);
        // The signer name expected is the CN value of the certificate.
        assertEquals("Signer", found.signer);
        assertTrue(found.coversDocument && found.digestValid && found.signatureValid && found.trusted);
        assertXmlSignatureValid(session.getPendingBytes(), key.getPublic());
        // Flipping a byte in second.pdf breaks only the file digest. The signature over SignedInfo
        // still validates, which shows that the two checks are reported separately.
        found = (SignatureDetails) ((SignaturesList) verifier.verify(changeSecondPdf(session.getPendingBytes()))).items.get(0);
        assertFalse(found.digestValid);
        assertTrue(found.signatureValid);
    }

    @Test
    public void referenceUriNamesAnEntryWithASpaceInAFolder() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp384r1"));
        // Only the XML text produced is inspected, so the key and certificate here never have to
        // verify.
        ContainerSigner signer = new ContainerSigner(generator.generateKeyPair().getPrivate(), new byte[] {1}, List.of());
        String xml = new String(signer.signEntries(List.of(new ContainerEntry("papers/my contract.pdf", new byte[] {1}, "application/pdf"))),
                StandardCharsets.UTF_8);
        // The space must be written percent-encoded as %20 while the folder slash stays literal;
        // the message shows the XML on failure.
        assertTrue(xml, xml.contains("URI=\"papers/my%20contract.pdf\""));
    }

    @Test
    public void eachSignatureOfAFileIsVerifiedOverItsOwnSignedInfo() throws Exception {
        // Both signers sign this one entry list.
        List<ContainerEntry> entries = List.of(new ContainerEntry("contract.pdf", PdfSignTest.onePagePdf(), "application/pdf"));
        List<byte[]> certificates = new ArrayList<>();
        String[] files = new String[2];
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp384r1"));
        // Each pass makes a new key and a certificate named "Signer 0" or "Signer 1", and signs
        // the same entry into its own signatures file.
        for (int i = 0; i < 2; i++) {
            KeyPair key = generator.generateKeyPair();
            certificates.add(new JcaX509v3CertificateBuilder(new X500Name("CN=Signer " + i), BigInteger.ONE,
                    new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000), new X500Name("CN=Signer " + i),
                    key.getPublic()).build(new JcaContentSignerBuilder("SHA384withECDSA").build(key.getPrivate())).getEncoded());
            files[i] = new String(new ContainerSigner(key.getPrivate(), certificates.get(i), List.of()).signEntries(entries), StandardCharsets.UTF_8);
        }
        // the second signer's signature joins the first one's file
        String second = files[1].substring(files[1].indexOf("<ds:Signature "), files[1].indexOf("</asic:XAdESSignatures>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("contract.pdf"));
            zip.write(entries.get(0).data);
            zip.putNextEntry(new ZipEntry("META-INF/signatures0.xml"));
            // The second signature is spliced in just before the closing tag, so one file holds
            // two signatures, each with its own SignedInfo.
            zip.write(files[0].replace("</asic:XAdESSignatures>", second + "</asic:XAdESSignatures>").getBytes(StandardCharsets.UTF_8));
        }
        List items = ((SignaturesList) Registry.createVerifier(null, certificates, List.of()).verify(out.toByteArray())).items;
        // Two items means one result per signature element, not one per file.
        assertEquals(2, items.size());
        for (Object item : items) {
            // The signer name is the failure message, so a broken signature identifies itself.
            assertTrue(((SignatureDetails) item).signer, ((SignatureDetails) item).signatureValid && ((SignatureDetails) item).digestValid);
        }
    }

    /** The container's META-INF/signatures0.xml validates with the JDK's XML signature API: every reference and the value. */
    public static void assertXmlSignatureValid(byte[] container, PublicKey key) throws Exception {
        // All entries are read into memory by name so that file references can be resolved later.
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(container))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                entries.put(entry.getName(), in.readAllBytes());
            }
        }
        DocumentBuilderFactory parser = DocumentBuilderFactory.newInstance();
        parser.setNamespaceAware(true);
        Document document = parser.newDocumentBuilder().parse(new ByteArrayInputStream(entries.get("META-INF/signatures0.xml")));
        // DOM does not treat an "Id" attribute as an XML ID on its own, so each one is registered
        // to let "#..." references find their element.
        NodeList elements = document.getElementsByTagNameNS("*", "*");
        for (int i = 0; i < elements.getLength(); i++) {
            if (((Element) elements.item(i)).hasAttribute("Id")) {
                ((Element) elements.item(i)).setIdAttributeNS(null, "Id", true);
            }
        }
        XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
        // Validation starts from the first ds:Signature element in the file.
        DOMValidateContext context = new DOMValidateContext(key, document.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature").item(0));
        // The factory's default dereferencer still handles "#" references. Other URIs are decoded
        // and looked up as entry names, so "papers/my%20contract.pdf" finds "papers/my
        // contract.pdf".
        URIDereferencer sameDocument = factory.getURIDereferencer();
        // the file references point at the container's entries
        context.setURIDereferencer((reference, c) -> reference.getURI().startsWith("#") ? sameDocument.dereference(reference, c)
                : new OctetStreamData(new ByteArrayInputStream(entries.get(URLDecoder.decode(reference.getURI(), StandardCharsets.UTF_8)))));
        XMLSignature signature = factory.unmarshalXMLSignature(context);
        // The reference count is fixed at three, so a container with a different number of signed
        // references fails here.
        assertEquals(3, signature.getSignedInfo().getReferences().size());
        // Each reference is checked on its own, with its URI as the message, before the signature
        // value and then the whole signature.
        for (Object reference : signature.getSignedInfo().getReferences()) {
            assertTrue(((Reference) reference).getURI(), ((Reference) reference).validate(context));
        }
        assertTrue(signature.getSignatureValue().validate(context));
        assertTrue(signature.validate(context));
    }

    /**
     * Signs with SHA384withECDSA to match the P-384 key. Checked exceptions are wrapped as
     * IllegalStateException because the caller is a lambda.
     */
    private static byte[] sign(KeyPair key, byte[] data) {
        try {
            Signature signature = Signature.getInstance("SHA384withECDSA");
            signature.initSign(key.getPrivate());
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // the same container with one byte of the second PDF changed
    private static byte[] changeSecondPdf(byte[] container) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every entry is copied across, and only second.pdf's bytes change.
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(container)); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (entry.getName().startsWith("second")) {
                    // Flips the lowest bit of byte 20; the entry must be longer than 20 bytes or
                    // this throws.
                    data[20] ^= 1;
                }
                // A new entry carries only the name, so the copy is compressed afresh with default
                // settings.
                zip.putNextEntry(new ZipEntry(entry.getName()));
                zip.write(data);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
