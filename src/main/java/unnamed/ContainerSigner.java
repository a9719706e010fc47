/*
 * Builds the XAdES signature document of an ASiC-E container. signEntries writes the
 * SignedProperties and SignedInfo as strings and digests each entry and the properties with
 * SHA-384. It signs the SignedInfo bytes either with a software key or through the card callback,
 * then hands the pieces to AppComponentRegistry to assemble the XML. The signer is also passed to
 * that assembly as its TimestampSink, where isComplete and accept supply the issuer chain as
 * certificate values. After close, signEntries refuses to run.
 */
package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the XAdES signature of an ASiC-E container: SHA-384 references to every entry and to the
 * signed properties (signing time, signing certificate), signed with the session's key; the
 * issuer certificates go into the unsigned properties.
 */
public final class ContainerSigner implements TimestampSink, AutoCloseable {
    public final PrivateKey key;
    public final byte[] certificate;
    public final List<byte[]> chain;
    /** Signs the SignedInfo through the card (an EC signature as raw r||s) when there is no key; ec: the card's key is EC. */
    public final Transformer cardSigner;
    /**
     * True selects ECDSA over RSA for both the SignatureMethod URI and the JCA algorithm. The key
     * constructor derives it from the key's algorithm name.
     */
    public final boolean ec;
    public boolean closed;

    public ContainerSigner(PrivateKey key, byte[] certificate, List<byte[]> chain) {
        this.key = key;
        this.certificate = certificate;
        this.chain = chain;
        this.cardSigner = null;
        this.ec = "EC".equals(key.getAlgorithm());
    }

    public ContainerSigner(Transformer cardSigner, boolean ec, byte[] certificate, List<byte[]> chain) {
        this.key = null;
        this.certificate = certificate;
        this.chain = chain;
        this.cardSigner = cardSigner;
        this.ec = ec;
    }

    /** The META-INF/signatures0.xml document over the given entries. */
    public byte[] signEntries(List<ContainerEntry> entries) throws GeneralSecurityException {
        if (closed) {
            throw new IllegalStateException("container signer is closed");
        }
        // each signed part is written in its canonical form: the namespaces in scope declared on it, in order
        String namespaces = " xmlns:asic=\"http://uri.etsi.org/02918/v1.2.1#\" xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"";
        // The exact bytes of this text are digested into the SignedProperties reference below, so
        // any change to it changes what is signed. Signing time is cut to whole seconds.
        StringBuilder properties = new StringBuilder("<xades:SignedProperties" + namespaces + " xmlns:xades=\"http://uri.etsi.org/01903/v1.3.2#\" Id=\"SIG-1-SignedProperties\">\n<xades:SignedSignatureProperties>\n<xades:SigningTime>")
                .append(Instant.now().truncatedTo(ChronoUnit.SECONDS))
                .append("</xades:SigningTime>\n<xades:SigningCertificateV2>\n<xades:Cert>\n<xades:CertDigest>\n")
                .append(digestElements(certificate))
                .append("</xades:CertDigest>\n</xades:Cert>\n</xades:SigningCertificateV2>\n</xades:SignedSignatureProperties>\n</xades:SignedProperties>");
        StringBuilder signedInfo = new StringBuilder("<ds:SignedInfo" + namespaces + ">\n<ds:CanonicalizationMethod Algorithm=\"http://www.w3.org/2006/12/xml-c14n11\"></ds:CanonicalizationMethod>\n<ds:SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#")
                .append(ec ? "ecdsa-sha384" : "rsa-sha384")
                .append("\"></ds:SignatureMethod>\n");
        for (ContainerEntry entry : entries) {
            signedInfo.append("<ds:Reference URI=\"")
                    .append(XmlEscaper.escape(URLEncoder.encode(entry.name, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/")))
                    .append("\">\n")
                    .append(digestElements(entry.data))
                    .append("</ds:Reference>\n");
        }
        // The last reference points at the properties by their Id, which is why the properties
        // element above carries Id SIG-1-SignedProperties.
        signedInfo.append("<ds:Reference Type=\"http://uri.etsi.org/01903#SignedProperties\" URI=\"#SIG-1-SignedProperties\">\n")
                .append(digestElements(properties.toString().getBytes(StandardCharsets.UTF_8)))
                .append("</ds:Reference>\n</ds:SignedInfo>");
        byte[] signedInfoBytes = signedInfo.toString().getBytes(StandardCharsets.UTF_8);
        byte[] value;
        // With a card signer, the SignedInfo bytes go to the callback and its result is used as
        // the signature value unchanged. Otherwise JCA signs with SHA-384, and an EC result is
        // converted from DER to raw r||s.
        if (cardSigner != null) {
            value = (byte[]) cardSigner.apply(signedInfoBytes);
        } else {
            Signature signature = Signature.getInstance(ec ? "SHA384withECDSA" : "SHA384withRSA");
            signature.initSign(key);
            signature.update(signedInfoBytes);
            value = ec ? rawSignature(signature.sign()) : signature.sign();
        }
        // The assembly gets the SignedInfo text, the signing certificate and the properties text,
        // and this signer goes in as its sink argument.
        AppComponentRegistry parts = new AppComponentRegistry((byte) 4);
        parts.store = signedInfo.toString();
        parts.owner = certificate;
        parts.pending = properties.toString();
        return parts.buildAsicXml(value, new ArrayList<>(), this).getBytes(StandardCharsets.UTF_8);
    }

    /** An ECDSA signature in DER (SEQUENCE of INTEGER r, INTEGER s) as the raw r||s of XML signatures (P-384). */
    public static byte[] rawSignature(byte[] der) {
        DerReader sequence = new DerReader(0, der.length, der);
        DerReader integers = sequence.slice(sequence.parseHeader());
        byte[] raw = new byte[96];
        // Each INTEGER is right-aligned in its 48-byte half. For example, a 49-byte r with a
        // leading zero byte has its last 48 bytes copied to raw[0..48). A 47-byte s lands in
        // raw[49..96), with raw[48] left zero.
        for (int end = 48; end <= 96; end += 48) {
            byte[] integer = integers.extractContent(integers.parseHeader());
            int length = Math.min(integer.length, 48);
            System.arraycopy(integer, integer.length - length, raw, end - length, length);
        }
        return raw;
    }

    /**
     * Builds the DigestMethod and DigestValue elements for the data. It takes a new SHA-384 digest
     * per call, and the value is encoded by ByteEncoding.
     */
    private static String digestElements(byte[] data) throws GeneralSecurityException {
        return "<ds:DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#sha384\"></ds:DigestMethod>\n<ds:DigestValue>"
                + ByteEncoding.encode(MessageDigest.getInstance("SHA-384").digest(data)) + "</ds:DigestValue>\n";
    }

    /** Complete when there are no issuer certificates to add to the unsigned properties. */
    @Override
    public boolean isComplete() {
        return chain.isEmpty();
    }

    @Override
    public void accept(Transformer append) {
        // Writes every chain certificate, encoded by ByteEncoding, into one CertificateValues
        // element and hands the whole string to append in a single call. An empty chain gives an
        // empty element.
        StringBuilder values = new StringBuilder("<xades:CertificateValues>\n");
        for (byte[] issuer : chain) {
            values.append("<xades:EncapsulatedX509Certificate>").append(ByteEncoding.encode(issuer)).append("</xades:EncapsulatedX509Certificate>\n");
        }
        append.apply(values.append("</xades:CertificateValues>\n").toString());
    }

    @Override
    public void close() {
        closed = true;
    }
}
