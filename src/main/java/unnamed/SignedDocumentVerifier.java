/*
 * Checks the signatures in a byte array that holds either a ZIP container with XML signature files
 * under META-INF/ or a PDF whose signatures are found by byte range markers, and returns an
 * unsigned, invalid or per-signature result from verify. For each signature it checks the digests
 * of the signed content, the cryptographic signature over the signed part, and whether the signer
 * chains to one of the certificates in the certificates field. Revocation is checked only for
 * trusted signers. The PDF path queries OCSP responders and then CRL locations through checkOcsp,
 * checkCrl, postOcspRequest and downloadBytes, which turn the exceptions they catch into UNCHECKED
 * or null rather than throwing, while the ZIP path gets its status from a RevocationLookup bound
 * to this verifier. extractCommonName and the serial patterns turn certificate names into the
 * reported subject, issuer and serial fields.
 */
package unnamed;

import kotlin.Unit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.security.auth.x500.X500Principal;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances carry the trust anchors in certificates; every other member is static, and the only
 * shared state is the compiled pattern holders.
 */
public final class SignedDocumentVerifier {
    /**
     * Status codes from first 200 to last 299 inclusive count as success for both the GET and the
     * POST helper; any other code makes them return null.
     */
    public static final HttpStatusRange successCodes = new HttpStatusRange(200, 299, 1);

    /**
     * Captures the text after the first CN= up to the next comma; read by extractCommonName.
     */
    public static final PatternHolder commonNamePattern = new PatternHolder("CN=([^,]+)");

    /**
     * Set in the static block to a case-insensitive pattern accepting SERIALNUMBER= or SERIAL= and
     * capturing up to the next comma; only the PDF path reads it.
     */
    public static final PatternHolder serialNumberPattern;

    /**
     * Trust anchors, read by verify as a list of X509Certificate objects and expected to be
     * non-null; an empty list leaves every signer untrusted, which also skips its revocation
     * check.
     */
    public List certificates;

    static {
        // Flag value 66 combines CASE_INSENSITIVE and UNICODE_CASE, so serialNumber= or Serial=
        // match as well.
        Pattern pattern = Pattern.compile("(?:SERIALNUMBER|SERIAL)=([^,]+)", 66);
        PatternHolder holder = new PatternHolder((byte) 1);
        holder.pattern = pattern;
        serialNumberPattern = holder;
    }

    /**
     * Reports REVOKED or GOOD only when the downloaded CRL parses as X.509, its signature verifies
     * under the issuer key and its nextUpdate, if present, has not passed. A failed download, a
     * parse or signature failure, a stale CRL or any exception gives UNCHECKED.
     */
    public static RevocationStatus checkCrl(X509Certificate certificate, X509Certificate issuer, String url) {
        try {
            byte[] crlBytes = downloadBytes(url);
            if (crlBytes == null) {
                return RevocationStatus.UNCHECKED;
            }

            CRL crl = CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(crlBytes));
            X509CRL x509Crl = crl instanceof X509CRL ? (X509CRL) crl : null;
            if (x509Crl == null) {
                return RevocationStatus.UNCHECKED;
            }

            // verify throws on a bad signature, and the catch below turns that into UNCHECKED, so
            // a CRL that fails this check never yields GOOD or REVOKED.
            x509Crl.verify(issuer.getPublicKey());
            Date now = new Date();
            // A CRL without nextUpdate is accepted whatever its age; one whose nextUpdate lies in
            // the past is treated as unusable.
            if (x509Crl.getNextUpdate() != null && now.after(x509Crl.getNextUpdate())) {
                return RevocationStatus.UNCHECKED;
            }

            // REVOKED when the CRL lists this certificate, otherwise GOOD.
            return x509Crl.isRevoked(certificate) ? RevocationStatus.REVOKED : RevocationStatus.GOOD;
        } catch (Exception e) {
            return RevocationStatus.UNCHECKED;
        }
    }

    /**
     * Asks one OCSP responder about certificate. It parses the issuer with CertParser, builds a
     * request through facts.buildOcspRequest carrying the parsed issuer and a fresh nonce, POSTs
     * it, and passes the response with both encoded certificates, the nonce and the current time
     * to ConnectMapper.verifyOcspResponse. A normal return gives GOOD, an OcspException with
     * reason REVOKED gives REVOKED, and other caught failures give UNCHECKED.
     */
    public static RevocationStatus checkOcsp(X509Certificate certificate, X509Certificate issuer, CertificateFacts facts, String url) {
        CertificateFacts issuerFacts;
        byte[] nonce;
        try {
            byte[] issuerEncoded = issuer.getEncoded();
            issuerFacts = null;
            try {
                // A RuntimeException from parsing leaves issuerFacts null, which is reported as
                // UNCHECKED just below.
                issuerFacts = CertParser.parse(issuerEncoded);
            } catch (RuntimeException e) {
            }
            if (issuerFacts == null) {
                return RevocationStatus.UNCHECKED;
            }
            // 16 random bytes used as the request nonce; the same array is later handed to
            // verifyOcspResponse together with the response.
            nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
        } catch (Exception e) {
            return RevocationStatus.UNCHECKED;
        }

        byte[] request;
        try {
            // The builder object only carries the parsed issuer and the nonce into
            // buildOcspRequest, whose result is cast to the encoded request bytes.
            OcspRequestBuilder task = new OcspRequestBuilder((byte) 0);
            task.issuer = issuerFacts;
            task.nonce = nonce;
            request = (byte[]) facts.buildOcspRequest(task);
        } catch (Throwable t) {
            try {
                // On a failed build, issuerFacts goes to closeFinally with the pending throwable
                // before it is rethrown; an Exception then ends as UNCHECKED.
                ObjectUtils.closeFinally(issuerFacts, t);
                throw t;
            } catch (Exception e) {
                return RevocationStatus.UNCHECKED;
            }
        }

        try {
            // The issuer facts are no longer needed once the request exists, so closeFinally runs
            // before any network traffic.
            ObjectUtils.closeFinally(issuerFacts, null);
            byte[] ocspBytes;
            try {
                ocspBytes = postOcspRequest(url, request);
            } finally {
                // The encoded request is wiped in a finally block, whether or not the POST
                // succeeded.
                ByteArrays.wipe(request);
            }

            if (ocspBytes == null) {
                return RevocationStatus.UNCHECKED;
            }

            try {
                byte[] certBytes = certificate.getEncoded();
                byte[] issuerBytes = issuer.getEncoded();
                Instant now = Instant.now();
                // No status is returned by this call; a normal return is read as GOOD, and any
                // rejection arrives as one of the exceptions caught below.
                ConnectMapper.verifyOcspResponse(ocspBytes, certBytes, issuerBytes, nonce, now);
                return RevocationStatus.GOOD;
            } catch (OcspException failure) {
                // Only a REVOKED reason becomes REVOKED; any other reason stays UNCHECKED, so the
                // caller in verify moves on to the next responder or to the CRLs.
                return failure.reason == OcspError.REVOKED ? RevocationStatus.REVOKED : RevocationStatus.UNCHECKED;
            } catch (Exception e) {
                return RevocationStatus.UNCHECKED;
            }
        } catch (Exception e) {
            return RevocationStatus.UNCHECKED;
        }
    }

    /**
     * Returns the first CN value of an RFC 2253 name, trimmed and with each backslash escape
     * replaced by the escaped character, or null when no CN is present. Example: for CN=A\+B,O=X
     * the capture is A\+B and the result is A+B. The capture stops at the first comma, even one
     * that is escaped.
     */
    public static String extractCommonName(String dn) {
        Matcher matcher = ((Pattern) commonNamePattern.pattern).matcher(dn);
        // The search starts at index 0, so only the first CN= occurrence counts.
        RegexMatch match = RegexUtils.findMatch(matcher, 0, dn);
        if (match != null) {
            String value = (String) CollectionUtils.getOrNull(1, match.groupValues());
            if (value != null) {
                String trimmed = kotlin.text.StringsKt.trim((CharSequence) value).toString();
                if (trimmed != null) {
                    Pattern escape = Pattern.compile("\\\\(.)");
                    return escape.matcher(trimmed).replaceAll("$1");
                }
            }
        }

        return null;
    }

    /**
     * Fetches source with a GET request using 3.5-second connect and read timeouts and returns the
     * whole body. It returns null on a status outside successCodes, on a URL whose connection is
     * not an HttpURLConnection, or on any exception while connecting, reading or closing.
     */
    public static byte[] downloadBytes(String source) {
        InputStream stream;
        try {
            URLConnection connection = new URL(source).openConnection();
            // The cast fails for non-HTTP URLs, and the ClassCastException is caught below, giving
            // null.
            HttpURLConnection conn = (HttpURLConnection) connection;
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3500);
            conn.setReadTimeout(3500);
            HttpStatusRange range = successCodes;
            int min = range.first;
            int max = range.last;
            int responseCode = conn.getResponseCode();
            // Example: a 404 response returns null without reading the body.
            if (min > responseCode || responseCode > max) {
                return null;
            }
            stream = conn.getInputStream();
        } catch (Exception e) {
            return null;
        }

        byte[] bytes;
        try {
            // If reading fails, the stream goes to closeFinally with the failure before it is
            // rethrown, and an Exception is turned into null.
            bytes = stream.readAllBytes();
        } catch (Throwable t) {
            try {
                ObjectUtils.closeFinally(stream, t);
                throw t;
            } catch (Exception e) {
                return null;
            }
        }

        try {
            // The stream is closed before returning; a failure while closing discards the bytes
            // already read and returns null.
            stream.close();
            return bytes;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends request as the body of a POST with content type application/ocsp-request, using the
     * same timeouts and status check as downloadBytes. It returns the response body, or null on
     * any caught failure.
     */
    public static byte[] postOcspRequest(String url, byte[] request) {
        HttpURLConnection conn;
        OutputStream out;
        try {
            URLConnection connection = new URL(url).openConnection();
            conn = (HttpURLConnection) connection;
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(3500);
            conn.setReadTimeout(3500);
            // getOutputStream requires doOutput to be true, so this must come before it.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/ocsp-request");
            out = conn.getOutputStream();
        } catch (Exception e) {
            return null;
        }

        try {
            out.write(request);
        } catch (Throwable t) {
            try {
                ObjectUtils.closeFinally(out, t);
                throw t;
            } catch (Exception e) {
                return null;
            }
        }

        InputStream stream;
        try {
            // Closing the output stream ends the body before getResponseCode waits for the reply.
            out.close();
            HttpStatusRange range = successCodes;
            int min = range.first;
            int max = range.last;
            int responseCode = conn.getResponseCode();
            if (min > responseCode || responseCode > max) {
                return null;
            }
            stream = conn.getInputStream();
        } catch (Exception e) {
            return null;
        }

        byte[] response;
        try {
            response = stream.readAllBytes();
        } catch (Throwable t) {
            try {
                ObjectUtils.closeFinally(stream, t);
                throw t;
            } catch (Exception e) {
                return null;
            }
        }

        try {
            stream.close();
            return response;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first bytes choose the path: data of at least 4 bytes starting with P and K is read as a
     * ZIP with XML signatures, and anything else is scanned for PDF byte range markers. The result
     * is UnsignedResult when nothing signed is found, InvalidResult when the archive or any
     * signature cannot be read, or a SignaturesList with one SignatureDetails per signature.
     */
    public final VerificationResult verify(byte[] data) {
        try {
            // Read once; every trust check in this call uses this list.
            List trustedCertificates = this.certificates;
            int length = data.length;
            // Unit marks a certificate verify that returned normally in the trust loops, as
            // opposed to the FailureResult built from a thrown error.
            Unit unit = Unit.INSTANCE;
            UnsignedResult unsigned = UnsignedResult.INSTANCE;
            InvalidResult invalid = InvalidResult.INSTANCE;

            // ZIP containers ("PK") carry XML signatures under META-INF/
            if (length >= 4 && (data[0] == 80 && data[1] == 75)) {
                // Revocation status for XML signers comes from this lookup, bound to this
                // verifier; it is consulted only for signers found to chain to an anchor.
                RevocationLookup revocationLookup = new RevocationLookup((byte) 17);
                revocationLookup.verifier = this;
                // Entry name to bytes in archive order; a repeated name replaces the earlier
                // entry's bytes.
                LinkedHashMap entries = new LinkedHashMap<>();
                ZipInputStream zip;
                try {
                    zip = new ZipInputStream(new ByteArrayInputStream(data));
                } catch (Exception e) {
                    return invalid;
                }

                try {
                    while (true) {
                        ZipEntry entry = zip.getNextEntry();
                        if (entry == null) {
                            break;
                        }
                        // Directory entries are skipped, and closeEntry moves on to the next entry
                        // either way.
                        if (!entry.isDirectory()) {
                            entries.put(entry.getName(), zip.readAllBytes());
                        }
                        zip.closeEntry();
                    }
                } catch (Throwable t) {
                    try {
                        ObjectUtils.closeFinally(zip, t);
                        throw t;
                    } catch (Exception e) {
                        // A damaged archive makes the whole result invalid rather than unsigned.
                        return invalid;
                    }
                }

                try {
                    zip.close();
                } catch (Exception e) {
                    return invalid;
                }

                // Signature files are entries whose names start with META-INF/, end with .xml and
                // contain signature in any letter case, such as META-INF/documentsignatures.xml.
                LinkedHashMap signatureFiles = new LinkedHashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                    String key = (String) entry.getKey();
                    if (StringMatching.startsWith(key, "META-INF/", false) && StringMatching.endsWith(key, ".xml", false)
                            && (kotlin.text.StringsKt.contains(key, "signature", true) || kotlin.text.StringsKt.contains(key, "signatures", true))) {
                        signatureFiles.put(entry.getKey(), entry.getValue());
                    }
                }

                // An archive without such files is reported as unsigned.
                if (signatureFiles.isEmpty()) {
                    return unsigned;
                }

                // Details from all signature files, in file order.
                ArrayList signatures = new ArrayList<>();
                Iterator files = signatureFiles.entrySet().iterator();
                while (files.hasNext()) {
                    byte[] value = (byte[]) ((Map.Entry) files.next()).getValue();
                    // The decoded text is kept for finding the raw SignedInfo later; the DOM
                    // itself is parsed from the bytes.
                    String text = new String(value, kotlin.text.Charsets.UTF_8);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setNamespaceAware(true);
                    try {
                        // With this feature, a document that has a DOCTYPE fails to parse, which
                        // ends in an invalid result; a parser that does not know the feature
                        // throws, and that is ignored.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (Throwable ignored) {
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();

                    // Stays null when the file cannot be parsed or any of its signatures cannot be
                    // read, and then verify returns invalid.
                    Collection parsed = null;
                    parseFile:
                    {
                        Document document;
                        try {
                            document = builder.parse(new ByteArrayInputStream(value));
                        } catch (Exception e) {
                            break parseFile;
                        }

                        // The wildcard namespace finds Signature elements under any prefix, nested
                        // ones included.
                        NodeList signatureNodes = document.getElementsByTagNameNS("*", "Signature");
                        if (signatureNodes.getLength() == 0) {
                            // A signature file with no Signature elements adds nothing and does
                            // not make the result invalid.
                            parsed = java.util.Collections.emptyList();
                            break parseFile;
                        }

                        ArrayList details = new ArrayList<>();
                        int signatureCount = signatureNodes.getLength();
                        for (int i = 0; i < signatureCount; i++) {
                            Node node = signatureNodes.item(i);
                            Element signature = node instanceof Element ? (Element) node : null;
                            if (signature == null) {
                                continue;
                            }

                            SignatureDetails detail = null;
                            parseSignature:
                            {
                                // Only the first X509Certificate under this signature is used as
                                // the signer certificate.
                                NodeList certificateNodes = signature.getElementsByTagNameNS("*", "X509Certificate");
                                if (certificateNodes.getLength() == 0) {
                                    break parseSignature;
                                }

                                // The Base64 decoder rejects spaces and line breaks, so all
                                // whitespace is removed before decoding.
                                String certificateText = certificateNodes.item(0).getTextContent();
                                Pattern whitespace = Pattern.compile("\\s+");
                                String certificateBase64 = whitespace.matcher(certificateText).replaceAll("");
                                X509Certificate certificate;
                                try {
                                    byte[] certificateBytes = Base64.getDecoder().decode(certificateBase64);
                                    Certificate generated = CertificateFactory.getInstance("X.509")
                                            .generateCertificate(new ByteArrayInputStream(certificateBytes));
                                    certificate = (X509Certificate) generated;
                                } catch (Exception e) {
                                    // An undecodable certificate leaves detail null, which makes
                                    // the whole verification invalid.
                                    break parseSignature;
                                }

                                // Optional: the trimmed text of the first SigningTime under the
                                // signature, or null.
                                NodeList signingTimeNodes = signature.getElementsByTagNameNS("*", "SigningTime");
                                String signingTime;
                                if (signingTimeNodes.getLength() > 0) {
                                    String signingTimeText = signingTimeNodes.item(0).getTextContent();
                                    signingTime = kotlin.text.StringsKt.trim((CharSequence) signingTimeText).toString();
                                } else {
                                    signingTime = null;
                                }

                                NodeList signedInfoNodes = signature.getElementsByTagNameNS("*", "SignedInfo");
                                // Without SignedInfo there is nothing to verify, so the signature
                                // counts as unreadable.
                                if (signedInfoNodes.getLength() == 0) {
                                    break parseSignature;
                                }

                                Element signedInfo = (Element) signedInfoNodes.item(0);
                                // item(0) is null when there is no SignatureMethod, and the
                                // instanceof test then gives a null method.
                                Node methodNode = signedInfo.getElementsByTagNameNS("*", "SignatureMethod").item(0);
                                Element method = methodNode instanceof Element ? (Element) methodNode : null;
                                String algorithm;
                                // getAttribute returns an empty string for an absent attribute, so
                                // a missing method also falls through to the default pair.
                                if (method == null || (algorithm = method.getAttribute("Algorithm")) == null) {
                                    algorithm = "";
                                }

                                kotlin.Pair algorithms;
                                // Substring tests run in this order, ignoring case, and the first
                                // hit wins. An unrecognised URI defaults to SHA384withRSA with
                                // SHA-384. Example: a URI ending in ecdsa-sha256 fails the first
                                // three tests and maps to SHA256withECDSA. The second element is
                                // only reported; reference digests pick their own algorithm.
                                if (kotlin.text.StringsKt.contains(algorithm, "rsa-sha384", true)) {
                                    algorithms = new kotlin.Pair("SHA384withRSA", "SHA-384");
                                } else if (kotlin.text.StringsKt.contains(algorithm, "ecdsa-sha384", true)) {
                                    algorithms = new kotlin.Pair("SHA384withECDSA", "SHA-384");
                                } else if (kotlin.text.StringsKt.contains(algorithm, "rsa-sha256", true)) {
                                    algorithms = new kotlin.Pair("SHA256withRSA", "SHA-256");
                                } else if (kotlin.text.StringsKt.contains(algorithm, "ecdsa-sha256", true)) {
                                    algorithms = new kotlin.Pair("SHA256withECDSA", "SHA-256");
                                } else if (kotlin.text.StringsKt.contains(algorithm, "rsa-sha512", true)) {
                                    algorithms = new kotlin.Pair("SHA512withRSA", "SHA-512");
                                } else if (kotlin.text.StringsKt.contains(algorithm, "ecdsa-sha512", true)) {
                                    algorithms = new kotlin.Pair("SHA512withECDSA", "SHA-512");
                                } else if (kotlin.text.StringsKt.contains(algorithm, "rsa-sha1", true)) {
                                    algorithms = new kotlin.Pair("SHA1withRSA", "SHA-1");
                                } else {
                                    algorithms = new kotlin.Pair("SHA384withRSA", "SHA-384");
                                }
                                String signatureAlgorithm = (String) algorithms.getFirst();
                                String digestAlgorithm = (String) algorithms.getSecond();

                                NodeList referenceNodes = signedInfo.getElementsByTagNameNS("*", "Reference");
                                int referenceCount = referenceNodes.getLength();
                                // referencesChecked becomes true once an archive-entry reference
                                // has been compared. referencesValid starts true and turns false
                                // on a digest decoding failure, a missing entry or a mismatch.
                                // With only same-document references, both keep their starting
                                // values.
                                boolean referencesChecked = false;
                                boolean referencesValid = true;
                                for (int r = 0; r < referenceCount; r++) {
                                    Node referenceNode = referenceNodes.item(r);
                                    Element reference = referenceNode instanceof Element ? (Element) referenceNode : null;
                                    if (reference == null) {
                                        continue;
                                    }

                                    // An absent URI reads as the empty string, which is not
                                    // treated as same-document and is looked up as an entry name.
                                    String uri = reference.getAttribute("URI");
                                    if (uri == null) {
                                        uri = "";
                                    }
                                    // A reference without a DigestValue element is skipped
                                    // entirely.
                                    Node digestNode = reference.getElementsByTagNameNS("*", "DigestValue").item(0);
                                    Node digestValue = digestNode instanceof Element ? (Element) digestNode : null;
                                    if (digestValue == null) {
                                        continue;
                                    }

                                    byte[] expectedDigest;
                                    try {
                                        Base64.Decoder decoder = Base64.getDecoder();
                                        String digestText = digestValue.getTextContent();
                                        Pattern digestWhitespace = Pattern.compile("\\s+");
                                        String digestBase64 = digestWhitespace.matcher(digestText).replaceAll("");
                                        expectedDigest = decoder.decode(digestBase64);
                                    } catch (Exception e) {
                                        // A bad Base64 digest invalidates the references without
                                        // marking them as checked.
                                        referencesValid = false;
                                        continue;
                                    }

                                    Node digestMethodNode = reference.getElementsByTagNameNS("*", "DigestMethod").item(0);
                                    Element digestMethod = digestMethodNode instanceof Element ? (Element) digestMethodNode : null;
                                    String digestMethodAlgorithm = digestMethod != null ? digestMethod.getAttribute("Algorithm") : null;
                                    String referenceDigest;
                                    // A missing DigestMethod, a sha384 URI or an unrecognised URI
                                    // all use SHA-384; otherwise sha256, sha512 and sha1 are
                                    // tested in that order.
                                    if (digestMethodAlgorithm != null && !kotlin.text.StringsKt.contains(digestMethodAlgorithm, "sha384", true)) {
                                        if (kotlin.text.StringsKt.contains(digestMethodAlgorithm, "sha256", true)) {
                                            referenceDigest = "SHA-256";
                                        } else if (kotlin.text.StringsKt.contains(digestMethodAlgorithm, "sha512", true)) {
                                            referenceDigest = "SHA-512";
                                        } else if (kotlin.text.StringsKt.contains(digestMethodAlgorithm, "sha1", true)) {
                                            referenceDigest = "SHA-1";
                                        } else {
                                            referenceDigest = "SHA-384";
                                        }
                                    } else {
                                        referenceDigest = "SHA-384";
                                    }

                                    // same-document references are not checked against archive entries
                                    if (StringMatching.startsWith(uri, "#", false)) {
                                        continue;
                                    }

                                    String decodedUri;
                                    try {
                                        decodedUri = URLDecoder.decode(uri, "UTF-8");
                                    } catch (Exception e) {
                                        decodedUri = uri;
                                    }
                                    // The URL-decoded name is tried first, then the raw one, so a
                                    // reference written as a%20b.txt finds the entry a b.txt. If
                                    // decoding fails, both lookups use the raw URI.
                                    byte[] content = (byte[]) entries.get(decodedUri);
                                    if (content == null) {
                                        content = (byte[]) entries.get(uri);
                                    }
                                    // Each archive-entry reference counts as checked, and it stays
                                    // valid only when the entry exists and its digest equals the
                                    // decoded DigestValue.
                                    if (content != null
                                            && Arrays.equals(MessageDigest.getInstance(referenceDigest).digest(content), expectedDigest)) {
                                        referencesChecked = true;
                                        continue;
                                    }
                                    referencesChecked = true;
                                    referencesValid = false;
                                }

                                // SignatureValue is required; a missing or undecodable one makes
                                // the signature unreadable.
                                NodeList valueNodes = signature.getElementsByTagNameNS("*", "SignatureValue");
                                if (valueNodes.getLength() == 0) {
                                    break parseSignature;
                                }

                                String valueText = valueNodes.item(0).getTextContent();
                                Pattern valueWhitespace = Pattern.compile("\\s+");
                                String valueBase64 = valueWhitespace.matcher(valueText).replaceAll("");
                                byte[] signatureValue;
                                try {
                                    signatureValue = Base64.getDecoder().decode(valueBase64);
                                } catch (Exception e) {
                                    break parseSignature;
                                }

                                // The bytes signed are this signature's SignedInfo as written: the start tag of its
                                // name whose turn in document order is its own, searched with comments, CDATA
                                // sections and processing instructions blanked out
                                String tagName = signedInfo.getTagName();
                                // order counts the earlier SignedInfo elements in the whole
                                // document with the same qualified name, which gives this
                                // element's index among same-named start tags. Example: the second
                                // ds:SignedInfo in the file gets order 1. The loop stops when it
                                // reaches signedInfo, which is always in this list.
                                NodeList signedInfos = document.getElementsByTagNameNS("*", "SignedInfo");
                                int order = 0;
                                for (int n = 0; signedInfos.item(n) != signedInfo; n++) {
                                    if (tagName.equals(((Element) signedInfos.item(n)).getTagName())) {
                                        order++;
                                    }
                                }
                                // Masked characters are replaced one for one by spaces, so offsets
                                // in masked line up with offsets in text.
                                StringBuilder masked = new StringBuilder(text);
                                Matcher hidden = Pattern.compile("<!--.*?-->|<!\\[CDATA\\[.*?]]>|<\\?.*?\\?>", Pattern.DOTALL).matcher(text);
                                while (hidden.find()) {
                                    for (int c = hidden.start(); c < hidden.end(); c++) {
                                        masked.setCharAt(c, ' ');
                                    }
                                }
                                // The name must be followed by whitespace, a slash or >, so a
                                // longer name that starts the same way is not counted. The loop
                                // keeps the start of the match numbered order + 1, or of the last
                                // match found if there are fewer.
                                Matcher open = Pattern.compile("<" + Pattern.quote(tagName) + "[\\s/>]").matcher(masked);
                                int start = -1;
                                for (int n = 0; n <= order && open.find(); n++) {
                                    start = open.start();
                                }
                                // The end is the first closing tag of the same name after the
                                // start, and adding 3 to the name length covers the </ and >
                                // characters. Example: for ds:SignedInfo, 13 characters, end moves
                                // 16 past the index of </.
                                int end = start == -1 ? -1 : masked.indexOf("</" + tagName + ">", start);
                                String signedInfoText;
                                if (start != -1 && end != -1) {
                                    end += tagName.length() + 3;
                                    signedInfoText = text.substring(start, end);
                                } else {
                                    // If either tag is not found, the whole file text is verified
                                    // instead.
                                    signedInfoText = text;
                                }

                                PublicKey publicKey = certificate.getPublicKey();
                                // The raw substring from the file text is re-encoded as UTF-8 and
                                // fed to the verifier as it is.
                                byte[] signedInfoBytes = signedInfoText.getBytes(kotlin.text.Charsets.UTF_8);
                                List candidates;
                                if (kotlin.text.StringsKt.contains(signatureAlgorithm, "ECDSA", true)) {
                                    byte[] derSignature;
                                    // An empty or odd-length value cannot be split into equal r
                                    // and s halves, so only the raw value is tried.
                                    if (signatureValue.length == 0 || signatureValue.length % 2 != 0) {
                                        derSignature = null;
                                    } else {
                                        // raw r||s value re-encoded as a DER SEQUENCE of two INTEGERs; the original value is tried as well
                                        int half = signatureValue.length / 2;
                                        byte[] rBytes = ByteArrays.copyRange(signatureValue, 0, half);
                                        byte[] sBytes = ByteArrays.copyRange(signatureValue, half, signatureValue.length);
                                        // Signum 1 reads each half as an unsigned big-endian
                                        // number; toByteArray then gives its minimal
                                        // two's-complement form, adding a zero byte in front when
                                        // the top bit is set.
                                        BigInteger r = new BigInteger(1, rBytes);
                                        BigInteger s = new BigInteger(1, sBytes);
                                        byte[] rEncoded = r.toByteArray();
                                        byte[] sEncoded = s.toByteArray();
                                        // Each INTEGER adds a tag byte and a one-byte length.
                                        // Example: a 64-byte value whose r has its top bit set
                                        // gives 33 and 32 content bytes, a sequence length of 69,
                                        // and an encoding that begins 30 45 02 21.
                                        int sequenceLength = rEncoded.length + 4 + sEncoded.length;
                                        ByteArrayOutputStream der = new ByteArrayOutputStream();
                                        // 0x30 is the DER SEQUENCE tag; the 2 written below is the
                                        // INTEGER tag.
                                        der.write(48);
                                        // Lengths of 128 or more use the long form, 0x81 followed
                                        // by one length byte; two 66-byte halves with non-zero top
                                        // bytes, for instance, already give at least 136.
                                        if (sequenceLength < 128) {
                                            der.write(sequenceLength);
                                        } else {
                                            der.write(129);
                                            der.write(sequenceLength);
                                        }
                                        der.write(2);
                                        der.write(rEncoded.length);
                                        der.write(rEncoded);
                                        der.write(2);
                                        der.write(sEncoded.length);
                                        der.write(sEncoded);
                                        derSignature = der.toByteArray();
                                    }
                                    // The DER form is tried first and the raw value second; when
                                    // they are equal, only one copy is tried.
                                    candidates = derSignature != null && !Arrays.equals(derSignature, signatureValue)
                                            ? ObjectUtils.listOf(new byte[][]{derSignature, signatureValue})
                                            : ObjectUtils.listOf(new byte[][]{signatureValue});
                                } else {
                                    candidates = ObjectUtils.listOf(new byte[][]{signatureValue});
                                }

                                // signatureValid becomes true as soon as one candidate verifies;
                                // an exception from getInstance, initVerify or verify only moves
                                // on to the next candidate.
                                Iterator candidateIterator = candidates.iterator();
                                boolean signatureValid;
                                while (true) {
                                    if (!candidateIterator.hasNext()) {
                                        signatureValid = false;
                                        break;
                                    }
                                    byte[] candidate = (byte[]) candidateIterator.next();
                                    try {
                                        Signature verifier = Signature.getInstance(signatureAlgorithm);
                                        verifier.initVerify(publicKey);
                                        verifier.update(signedInfoBytes);
                                        if (!verifier.verify(candidate)) {
                                            continue;
                                        }
                                        signatureValid = true;
                                    } catch (Exception e) {
                                        continue;
                                    }
                                    break;
                                }

                                // The signer is trusted when an anchor's subject equals its issuer
                                // and the anchor key verifies its certificate, or when an anchor
                                // is the same certificate; the first match ends the search.
                                boolean chainTrusted;
                                trust:
                                {
                                    if (!trustedCertificates.isEmpty()) {
                                        for (X509Certificate anchor : (List<X509Certificate>) trustedCertificates) {
                                            matched:
                                            {
                                                if (ObjectUtils.areEqual(certificate.getIssuerX500Principal(),
                                                        anchor.getSubjectX500Principal())) {
                                                    Object outcome;
                                                    try {
                                                        // verify throws on a bad signature or an unusable
                                                        // key, and the throwable is wrapped as a failure
                                                        // result instead of escaping.
                                                        certificate.verify(anchor.getPublicKey());
                                                        outcome = unit;
                                                    } catch (Throwable t) {
                                                        outcome = Results.failure(t);
                                                    }
                                                    // A FailureResult means verify threw, so this anchor
                                                    // falls through to the same-certificate test.
                                                    if (!(outcome instanceof FailureResult)) {
                                                        break matched;
                                                    }
                                                }
                                                // Second way to match: the signer certificate is
                                                // itself this anchor, compared by subject and full
                                                // encoding; otherwise the next anchor is tried.
                                                if (!ObjectUtils.areEqual(certificate.getSubjectX500Principal(),
                                                        anchor.getSubjectX500Principal())
                                                        || !Arrays.equals(certificate.getEncoded(), anchor.getEncoded())) {
                                                    continue;
                                                }
                                            }
                                            chainTrusted = true;
                                            break trust;
                                        }
                                        chainTrusted = false;
                                    } else {
                                        chainTrusted = false;
                                    }
                                }

                                // Revocation is asked only for trusted signers; untrusted ones
                                // report UNCHECKED.
                                RevocationStatus revocation = chainTrusted
                                        ? (RevocationStatus) revocationLookup.check(certificate)
                                        : RevocationStatus.UNCHECKED;
                                // RFC 2253 output is the comma-separated layout that
                                // extractCommonName expects.
                                String subjectName = certificate.getSubjectX500Principal().getName("RFC2253");
                                String subjectCN = extractCommonName(subjectName);
                                String issuerName = certificate.getIssuerX500Principal().getName("RFC2253");
                                String issuerCN = extractCommonName(issuerName);
                                String serialSource = certificate.getSubjectX500Principal().getName("RFC2253");
                                // Unlike serialNumberPattern, this pattern requires SERIALNUMBER
                                // at the start or right after a comma and leaves escapes in place;
                                // flag 66 makes it case-insensitive.
                                Pattern serialPattern = Pattern.compile("(?:^|,)\\s*SERIALNUMBER=([^,]+)", 66);
                                Matcher matcher = serialPattern.matcher(serialSource);
                                RegexMatch match = RegexUtils.findMatch(matcher, 0, serialSource);
                                String rawSerial;
                                String serial;
                                if (match == null || (rawSerial = (String) CollectionUtils.getOrNull(1, match.groupValues())) == null
                                        || (serial = kotlin.text.StringsKt.trim((CharSequence) rawSerial).toString()) == null) {
                                    // Without a SERIALNUMBER attribute, the certificate serial is
                                    // reported in lower-case hexadecimal; for example, 4660
                                    // becomes 1234.
                                    BigInteger serialNumber = certificate.getSerialNumber();
                                    if (serialNumber != null) {
                                        serial = serialNumber.toString(16);
                                    } else {
                                        serial = null;
                                    }
                                }

                                // Argument order: subject and issuer CN, serial, signing time,
                                // digest and signature algorithm names, the two reference flags,
                                // signatureValid, chainTrusted, whether an EncapsulatedTimeStamp
                                // element exists under the signature, false, and the revocation
                                // status.
                                detail = new SignatureDetails(subjectCN, issuerCN, serial, signingTime, digestAlgorithm,
                                        signatureAlgorithm, referencesChecked, referencesValid, signatureValid, chainTrusted,
                                        signature.getElementsByTagNameNS("*", "EncapsulatedTimeStamp").getLength() > 0,
                                        false, revocation);
                            }

                            // One unreadable signature ends the file with parsed still null, which
                            // turns into an invalid result.
                            if (detail == null) {
                                break parseFile;
                            }
                            details.add(detail);
                        }
                        parsed = details;
                    }

                    // Any unreadable signature file makes the whole verification invalid, even if
                    // other files were fine.
                    if (parsed == null) {
                        return invalid;
                    }
                    signatures.addAll(parsed);
                }

                // If the signature files held no Signature elements at all, the result is
                // unsigned.
                if (signatures.isEmpty()) {
                    return unsigned;
                }
                SignaturesList result = new SignaturesList();
                result.items = signatures;
                return result;
            }

            // PDF: every byte range marker is followed by "[a b c d]" and the hex signature contents
            byte[] marker = PdfSyntax.BYTE_RANGE_KEY;
            ArrayList ranges = new ArrayList<>();
            // Search position; after each found marker it moves past the marker, so occurrences
            // are visited once, in file order.
            int position = 0;
            while (true) {
                // limit is the last index where the whole marker still fits; a marker longer than
                // the data makes limit negative and ends the search at once.
                int limit = data.length - marker.length;
                search:
                while (true) {
                    if (position > limit) {
                        position = -1;
                        break;
                    }
                    int markerLength = marker.length;
                    // Byte-by-byte comparison: on a mismatch the start advances by one and the
                    // comparison restarts.
                    for (int k = 0; k < markerLength; k++) {
                        if (data[position + k] != marker[k]) {
                            position++;
                            continue search;
                        }
                    }
                    break;
                }

                // No further marker: with no parsed ranges, the loop ends as unsigned; otherwise
                // every collected range becomes a detail.
                if (position < 0) {
                    if (ranges.isEmpty()) {
                        break;
                    }

                    SignatureRange last = (SignatureRange) CollectionUtils.last(ranges);
                    boolean lastCoversEnd;
                    if (last != null) {
                        int dataLength = data.length;
                        // The last range covers the whole file when it starts at 0 and its second
                        // part ends at the last byte, with long arithmetic so the sum cannot
                        // overflow. Example: [0 840 960 1200] covers a 2160-byte file.
                        lastCoversEnd = last.firstStart == 0 && (long) last.secondStart + last.secondLength == dataLength;
                    } else {
                        lastCoversEnd = false;
                    }

                    ArrayList details = new ArrayList<>(ranges.size());
                    int rangeCount = ranges.size();
                    int index = 0;
                    int next = 0;
                    // Ranges are handled in the order their markers appear; index holds the
                    // current range so that following names the next one.
                    while (next < rangeCount) {
                        Object item = ranges.get(next);
                        next++;
                        int following = index + 1;
                        if (index < 0) {
                            ObjectUtils.throwIndexOverflow();
                            throw null;
                        }

                        SignatureRange range = (SignatureRange) item;
                        int dataLength = data.length;
                        int firstStart = range.firstStart;
                        int secondLength = range.secondLength;
                        int secondStart = range.secondStart;
                        boolean coversDocument;
                        covers:
                        {
                            // A range that misses the start or end of the file still counts as
                            // covering it when the last range covers the whole file and every
                            // later range parses as a timestamp token. Example: with ranges A, B
                            // and C, where C covers the file, A counts only if B and C are both
                            // timestamp tokens.
                            if (firstStart != 0 || (long) secondStart + secondLength != dataLength) {
                                // a partial range still counts when only document timestamps follow it
                                partial:
                                {
                                    if (lastCoversEnd) {
                                        int count = ranges.size();
                                        int later = following;
                                        while (true) {
                                            if (later >= count) {
                                                break partial;
                                            }
                                            byte[] laterContents = ((SignatureRange) ranges.get(later)).contents;
                                            SignedDataInfo laterSignature = null;
                                            try {
                                                // A RuntimeException while parsing is treated like a
                                                // non-timestamp entry.
                                                laterSignature = Validator.INSTANCE.parseSignedData(laterContents);
                                            } catch (RuntimeException e) {
                                            }
                                            if (laterSignature == null || !laterSignature.isTimestampToken) {
                                                break;
                                            }
                                            later++;
                                        }
                                    }
                                    coversDocument = false;
                                    break covers;
                                }
                            }
                            coversDocument = true;
                        }

                        int rangeStart = range.firstStart;
                        int firstLength = range.firstLength;
                        // Ends are computed as long so large offsets cannot wrap around before the
                        // bounds checks.
                        long firstEnd = (long) rangeStart + firstLength;
                        long secondStartLong = secondStart;
                        long secondEnd = secondLength + secondStartLong;
                        byte[] signedBytes;
                        // Both parts must be non-negative, lie inside the data and not overlap.
                        // Example: [0 100 200 50] in a 250-byte file signs bytes 0 to 99 followed
                        // by 200 to 249.
                        if (rangeStart >= 0 && firstLength >= 0 && secondStart >= rangeStart && secondLength >= 0
                                && firstEnd <= secondStartLong && firstEnd <= data.length && secondEnd <= data.length) {
                            signedBytes = kotlin.collections.ArraysKt.plus(ByteArrays.copyRange(data, rangeStart, (int) firstEnd),
                                    ByteArrays.copyRange(data, secondStart, (int) secondEnd));
                        } else {
                            signedBytes = null;
                        }

                        SignatureDetails detail;
                        if (signedBytes != null) {
                            byte[] contents = range.contents;
                            SignedDataInfo cms = null;
                            try {
                                // A parse failure leaves cms null, which makes this signature, and
                                // so the whole result, invalid.
                                cms = Validator.INSTANCE.parseSignedData(contents);
                            } catch (RuntimeException e) {
                            }
                            if (cms != null) {
                                String digestAlgorithm = (String) cms.digestAlgorithm;
                                boolean documentTimestamp = cms.isTimestampToken;
                                byte[] messageDigest = (byte[]) cms.messageDigest;
                                List chain = (List) cms.certificates;
                                Iterator chainIterator = chain.iterator();
                                Object found;
                                X509Certificate chainCertificate;
                                // Looks for the chain certificate whose serial number and issuer
                                // both match the signer identifier in the signed data.
                                do {
                                    if (!chainIterator.hasNext()) {
                                        found = null;
                                        break;
                                    }
                                    found = chainIterator.next();
                                    chainCertificate = (X509Certificate) found;
                                } while (!ObjectUtils.areEqual(chainCertificate.getSerialNumber(), (BigInteger) cms.serialNumber)
                                        || !ObjectUtils.areEqual(chainCertificate.getIssuerX500Principal(), (X500Principal) cms.issuer));

                                X509Certificate signer = (X509Certificate) found;
                                if (signer == null) {
                                    // With no match, a chain of exactly one certificate is taken
                                    // as the signer; otherwise the signature cannot be checked.
                                    signer = (X509Certificate) (chain.size() == 1 ? chain.get(0) : null);
                                }

                                if (signer != null) {
                                    // The digest of the signed byte ranges, computed with the
                                    // algorithm named in the signed data, must equal its
                                    // messageDigest; a missing messageDigest counts as a mismatch.
                                    boolean digestValid = messageDigest != null
                                            && Arrays.equals(MessageDigest.getInstance(digestAlgorithm).digest(signedBytes), messageDigest);
                                    boolean signatureValid;
                                    try {
                                        String signatureAlgorithm = (String) cms.signatureAlgorithm;
                                        if (signatureAlgorithm != null) {
                                            Signature verifier = Signature.getInstance(signatureAlgorithm);
                                            verifier.initVerify(signer.getPublicKey());
                                            // The signature covers the signed attributes; the
                                            // document bytes are tied in only through the
                                            // messageDigest comparison above.
                                            verifier.update((byte[]) cms.signedAttributes);
                                            signatureValid = verifier.verify((byte[]) cms.signature);
                                        } else {
                                            signatureValid = false;
                                        }
                                    } catch (RuntimeException | GeneralSecurityException e) {
                                        signatureValid = false;
                                    }

                                    boolean trusted;
                                    trust:
                                    {
                                        // Trusted only when an anchor's subject equals the
                                        // signer's issuer and the anchor key verifies the signer
                                        // certificate; the first such anchor ends the search.
                                        if (!trustedCertificates.isEmpty()) {
                                            for (X509Certificate anchor : (List<X509Certificate>) trustedCertificates) {
                                                if (ObjectUtils.areEqual(signer.getIssuerX500Principal(),
                                                        anchor.getSubjectX500Principal())) {
                                                    Object outcome;
                                                    try {
                                                        signer.verify(anchor.getPublicKey());
                                                        outcome = unit;
                                                    } catch (Throwable t) {
                                                        outcome = Results.failure(t);
                                                    }
                                                    if (!(outcome instanceof FailureResult)) {
                                                        trusted = true;
                                                        break trust;
                                                    }
                                                }
                                            }
                                        }
                                        trusted = false;
                                    }

                                    RevocationStatus revocation;
                                    if (trusted) {
                                        // Issuers are searched among the trust anchors first, then
                                        // among the certificates in the signed data; the first
                                        // whose subject equals the signer's issuer and whose key
                                        // verifies the signer wins.
                                        ArrayList issuerCandidates = new ArrayList<>(trustedCertificates);
                                        issuerCandidates.addAll(chain);
                                        int candidateCount = issuerCandidates.size();
                                        int candidateIndex = 0;
                                        Object issuerFound;
                                        while (true) {
                                            if (candidateIndex >= candidateCount) {
                                                issuerFound = null;
                                                break;
                                            }
                                            issuerFound = issuerCandidates.get(candidateIndex);
                                            candidateIndex++;
                                            X509Certificate candidateIssuer = (X509Certificate) issuerFound;
                                            if (!ObjectUtils.areEqual(signer.getIssuerX500Principal(),
                                                    candidateIssuer.getSubjectX500Principal())) {
                                                continue;
                                            }
                                            Object outcome;
                                            try {
                                                signer.verify(candidateIssuer.getPublicKey());
                                                outcome = unit;
                                            } catch (Throwable t) {
                                                outcome = Results.failure(t);
                                            }
                                            if (!(outcome instanceof FailureResult)) {
                                                break;
                                            }
                                        }

                                        X509Certificate issuerCertificate = (X509Certificate) issuerFound;
                                        if (issuerCertificate == null) {
                                            // Without a verifying issuer, no OCSP or CRL query can
                                            // be made.
                                            revocation = RevocationStatus.UNCHECKED;
                                        } else {
                                            byte[] encoded = signer.getEncoded();
                                            CertificateFacts facts = null;
                                            try {
                                                // The signer's own certificate is parsed for its
                                                // OCSP and CRL locations; a parse failure leaves the
                                                // status UNCHECKED.
                                                facts = CertParser.parse(encoded);
                                            } catch (RuntimeException e) {
                                            }
                                            if (facts == null) {
                                                revocation = RevocationStatus.UNCHECKED;
                                            } else {
                                                // OCSP responders first, then CRL distribution points
                                                revocation = RevocationStatus.UNCHECKED;
                                                try {
                                                    Iterator ocspIterator = facts.locations.ocspUrls.iterator();
                                                    while (ocspIterator.hasNext()) {
                                                        revocation = checkOcsp(signer, issuerCertificate, facts,
                                                                (String) ocspIterator.next());
                                                        if (revocation != RevocationStatus.UNCHECKED) {
                                                            break;
                                                        }
                                                    }
                                                    if (revocation == RevocationStatus.UNCHECKED) {
                                                        Iterator crlIterator = facts.locations.crlUrls.iterator();
                                                        while (crlIterator.hasNext()) {
                                                            revocation = checkCrl(signer, issuerCertificate,
                                                                    (String) crlIterator.next());
                                                            if (revocation != RevocationStatus.UNCHECKED) {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } catch (Throwable t) {
                                                    // The parsed facts go through closeFinally on both
                                                    // the failing and the normal path.
                                                    ObjectUtils.closeFinally(facts, t);
                                                    throw t;
                                                }
                                                ObjectUtils.closeFinally(facts, null);
                                            }
                                        }
                                    } else {
                                        revocation = RevocationStatus.UNCHECKED;
                                    }

                                    String subjectName = signer.getSubjectX500Principal().getName("RFC2253");
                                    String subjectCN = extractCommonName(subjectName);
                                    String issuerName = signer.getIssuerX500Principal().getName("RFC2253");
                                    String issuerCN = extractCommonName(issuerName);
                                    String serialSource = signer.getSubjectX500Principal().getName("RFC2253");
                                    // Matches SERIALNUMBER or SERIAL in any case, anywhere in the
                                    // subject; escapes are then removed as in extractCommonName.
                                    Matcher matcher = ((Pattern) serialNumberPattern.pattern).matcher(serialSource);
                                    RegexMatch match = RegexUtils.findMatch(matcher, 0, serialSource);
                                    String rawSerial;
                                    String trimmedSerial;
                                    String serial;
                                    if (match != null && (rawSerial = (String) CollectionUtils.getOrNull(1, match.groupValues())) != null
                                            && (trimmedSerial = kotlin.text.StringsKt.trim((CharSequence) rawSerial).toString()) != null) {
                                        Pattern escape = Pattern.compile("\\\\(.)");
                                        serial = escape.matcher(trimmedSerial).replaceAll("$1");
                                    } else {
                                        // Fallback: the certificate serial in lower-case
                                        // hexadecimal.
                                        serial = signer.getSerialNumber().toString(16);
                                    }

                                    // Same argument order as the XML path: the coverage result and
                                    // digest check fill the two reference flags, followed by
                                    // signatureValid, trusted, the unsigned-timestamp flag, the
                                    // timestamp-token flag and the revocation status.
                                    detail = new SignatureDetails(subjectCN, issuerCN, serial, (String) cms.signingTime,
                                            digestAlgorithm, (String) cms.signatureAlgorithm, coversDocument, digestValid,
                                            signatureValid, trusted, cms.hasUnsignedTimestamp, cms.isTimestampToken, revocation);
                                } else {
                                    detail = null;
                                }
                            } else {
                                detail = null;
                            }
                        } else {
                            detail = null;
                        }

                        // An unusable byte range, unparsable signed data or an unidentified signer
                        // in any range makes the whole result invalid.
                        if (detail == null) {
                            return invalid;
                        }
                        details.add(detail);
                        index = following;
                    }

                    SignaturesList result = new SignaturesList();
                    result.items = details;
                    return result;
                }

                // Parsing of the range array starts just after the marker.
                position += marker.length;
                int cursor = PdfSyntax.skipWhitespace(position, data);
                int[] values;
                parsedValues:
                {
                    invalidValues:
                    {
                        // Expects [ followed by four unsigned decimal integers and a closing ]; 91
                        // and 93 are the bracket codes, and 48 to 57 are the digits.
                        if (cursor < data.length && data[cursor] == 91) {
                            cursor++;
                            values = new int[4];
                            for (int k = 0; k < 4; k++) {
                                cursor = PdfSyntax.skipWhitespace(cursor, data);
                                long number = 0L;
                                int digits = 0;
                                while (cursor < data.length) {
                                    int ch = data[cursor];
                                    if (48 > ch || ch >= 58) {
                                        break;
                                    }
                                    ch -= 48;
                                    number = number * 10L + ch;
                                    // A number is rejected as soon as it exceeds
                                    // Integer.MAX_VALUE, before the cast to int. A sign or any
                                    // other character where a number should start leaves digits at
                                    // 0, which also rejects the array.
                                    if (number > 2147483647L) {
                                        break invalidValues;
                                    }
                                    cursor++;
                                    digits++;
                                }
                                if (digits == 0) {
                                    break invalidValues;
                                }
                                values[k] = (int) number;
                            }
                            int closing = PdfSyntax.skipWhitespace(cursor, data);
                            // Only a ] after the fourth number accepts the values; anything else
                            // falls through to values = null.
                            if (closing < data.length && data[closing] == 93) {
                                break parsedValues;
                            }
                        }
                    }
                    // A null values array means this marker is skipped, not that the result is
                    // invalid; the search resumes after it.
                    values = null;
                }

                SignatureRange parsedRange;
                if (values == null) {
                    parsedRange = null;
                } else {
                    // The contents lie in the gap between the two parts, from the end of the first
                    // (a + b) to the start of the second (c). Example: [0 840 960 1200] searches
                    // bytes 840 to 959.
                    long contentsStart = (long) values[0] + values[1];
                    long contentsEnd = values[2];
                    byte[] contents;
                    hex:
                    {
                        if (contentsStart >= 0L && contentsEnd <= data.length && contentsStart < contentsEnd) {
                            int open = (int) contentsStart;
                            int end = (int) contentsEnd;
                            // Finds the first < (60) in the gap; if there is none, there are no
                            // contents.
                            while (true) {
                                if (open >= end) {
                                    open = -1;
                                    break;
                                }
                                if (data[open] == 60) {
                                    break;
                                }
                                open++;
                            }
                            invalidHex:
                            {
                                if (open >= 0) {
                                    open++;
                                    int close = open;
                                    // The first > (62) after it closes the hex string; if there is
                                    // none, there are no contents.
                                    while (true) {
                                        if (close >= end) {
                                            close = -1;
                                            break;
                                        }
                                        if (data[close] == 62) {
                                            break;
                                        }
                                        close++;
                                    }
                                    if (close >= 0) {
                                        ArrayList nibbles = new ArrayList<>(close - open);
                                        for (; open < close; open++) {
                                            int ch = data[open];
                                            // Whitespace inside the hex string is skipped; 0-9,
                                            // a-f and A-F become values 0 to 15, and any other
                                            // byte rejects the contents.
                                            if (!PdfSyntax.isWhitespace((byte) ch)) {
                                                Integer nibble;
                                                if (48 <= ch && ch < 58) {
                                                    ch -= 48;
                                                    nibble = ch;
                                                } else if (97 <= ch && ch < 103) {
                                                    ch -= 87;
                                                    nibble = ch;
                                                } else if (65 <= ch && ch < 71) {
                                                    ch -= 55;
                                                    nibble = ch;
                                                } else {
                                                    nibble = null;
                                                }
                                                if (nibble == null) {
                                                    break invalidHex;
                                                }
                                                nibbles.add(nibble);
                                            }
                                        }
                                        // An empty or odd-length digit string is rejected, and
                                        // each pair combines high nibble first. Example: <3082 01>
                                        // gives nibbles 3,0,8,2,0,1 and bytes 0x30, 0x82, 0x01.
                                        if (!nibbles.isEmpty() && nibbles.size() % 2 == 0) {
                                            int size = nibbles.size() / 2;
                                            contents = new byte[size];
                                            for (int k = 0; k < size; k++) {
                                                int pair = k * 2;
                                                int high = ((Number) nibbles.get(pair)).intValue() << 4;
                                                Object low = nibbles.get(pair + 1);
                                                contents[k] = (byte) (((Number) low).intValue() | high);
                                            }
                                            break hex;
                                        }
                                        break invalidHex;
                                    }
                                }
                                contents = null;
                                break hex;
                            }
                        }
                        contents = null;
                    }

                    if (contents == null) {
                        parsedRange = null;
                    } else {
                        parsedRange = new SignatureRange();
                        parsedRange.firstStart = values[0];
                        parsedRange.firstLength = values[1];
                        parsedRange.secondStart = values[2];
                        parsedRange.secondLength = values[3];
                        parsedRange.contents = contents;
                    }
                }

                // Ranges whose array or contents could not be read are dropped without affecting
                // the result.
                if (parsedRange != null) {
                    ranges.add(parsedRange);
                }
            }

            // Reached when no marker yielded a readable range; the data is then reported as
            // unsigned.
            return unsigned;
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves verify unchanged; the throw keyword only
            // satisfies the compiler, since sneakyThrow itself throws.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown without wrapping
     * and without a throws clause on the caller.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
