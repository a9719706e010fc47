/*
 * Validates a certificate revocation list for a subject certificate against its issuer and, on
 * success, returns a snapshot holding the DER bytes and the update window. validate accepts raw
 * DER or a single PEM block and turns it into DER. It then checks, in order, that: both
 * certificates parse canonically; the issuer may sign lists; the list parses canonically with an
 * allowed signature algorithm; its structure and issuer name match; it has no unsupported critical
 * extension; its signature verifies; its update window covers now; the chain check passes; and the
 * subject serial is not revoked. Each helper reports failure through CrlException with a CrlError
 * code. Working byte copies are zeroed once they are no longer needed, and the DER buffer is
 * zeroed on any failure.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.lang.invoke.VarHandle;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Set;
import kotlin.text.Charsets;

public abstract class CrlValidator {

    /**
     * Expected content of the TBS version INTEGER; a single byte 1 is X.509 CRL version 2.
     */
    public static final byte[] ONE_BYTE = {0x01};

    /**
     * Signature algorithm OIDs accepted by validate; any other algorithm is refused before the
     * signature is checked.
     */
    public static final Set<String> SUPPORTED_SIGNATURE_OIDS = ObjectUtils.setOf(new String[]{
            "1.2.840.113549.1.1.11", "1.2.840.113549.1.1.12", "1.2.840.113549.1.1.13",
            "1.2.840.10045.4.3.2", "1.2.840.10045.4.3.3", "1.2.840.10045.4.3.4"});

    public static CrlSnapshot validate(byte[] crlData, byte[] subjectData, byte[] issuerData, Instant now) throws CrlException {
        // Empty input and input over this fixed cap are refused before any parsing, on both the
        // DER and the PEM path.
        if (crlData.length == 0 || crlData.length > 22373717) throw new CrlException(CrlError.MALFORMED);
        byte[] der;
        // A leading 0x30 (the DER SEQUENCE tag) marks binary DER; anything else is treated as PEM
        // text.
        if ((crlData[0] & 0xFF) == 0x30) {
            if (crlData.length > MAX_CRL_DER_BYTES) throw new CrlException(CrlError.MALFORMED);
            // DER input is copied, so the zeroing done on failure and the returned snapshot never
            // touch the caller's array.
            der = Arrays.copyOf(crlData, crlData.length);
        } else {
            // PEM text must be pure ASCII; any byte above 0x7F is refused before the text is
            // decoded.
            for (byte b : crlData) if ((b & 0xFF) > 0x7F) throw new CrlException(CrlError.MALFORMED);
            LineSequence rawLines = TextLines.lineSequence(new String(crlData, Charsets.UTF_8));
            LineMapper mapper = LineMapper.INSTANCE;
            // The raw lines pass through LineMapper and then LineFilter, and the result is
            // collected into a list.
            MappedSequence mapped = new MappedSequence((byte) 1);
            mapped.source = rawLines;
            mapped.mapper = mapper;
            VarHandle.storeStoreFence();
            LineFilter filter = LineFilter.INSTANCE;
            List<String> lines = CollectionUtils.toList(new FilteredSequence(mapped, true, filter));
            // At least three lines are required: the begin marker first, the end marker last, and
            // one or more body lines between them.
            if (lines.size() <= 2
                    || !ObjectUtils.areEqual(CollectionUtils.first(lines), "-----BEGIN X509 CRL-----")
                    || !ObjectUtils.areEqual(CollectionUtils.last(lines), "-----END X509 CRL-----"))
                throw new CrlException(CrlError.MALFORMED);
            List<String> body = lines.subList(1, lines.size() - 1);
            // A body line starting with five dashes would be a marker inside the block, as with
            // concatenated PEM blocks, so it is refused.
            for (String l : body) if (StringMatching.startsWith(l, "-----", false)) throw new CrlException(CrlError.MALFORMED);
            try {
                // The body lines are joined with no separator and decoded with the basic Base64
                // decoder, which throws IllegalArgumentException on characters outside its
                // alphabet.
                der = Base64.getDecoder().decode(CollectionUtils.joinToString(body, "", null, null, null, 62));
            } catch (IllegalArgumentException e) {
                throw new CrlException(CrlError.MALFORMED);
            }
            // The decoded bytes must be non-empty, within MAX_CRL_DER_BYTES and start with a
            // SEQUENCE tag; they are zeroed here because the wiping try block below has not been
            // entered yet.
            if (der.length == 0 || der.length > MAX_CRL_DER_BYTES || (der[0] & 0xFF) != 0x30) {
                Arrays.fill(der, (byte) 0);
                throw new CrlException(CrlError.MALFORMED);
            }
        }
        // `der` is wiped if validation fails.
        try {
            X509Certificate subject = parseCertificate(subjectData);
            X509Certificate issuer = parseCertificate(issuerData);
            if (subject == null || issuer == null) throw new CrlException(CrlError.CERTIFICATE_UNPARSEABLE);
            boolean[] ku = issuer.getKeyUsage();
            // A missing key usage extension (null) is accepted; when it is present, bit 6
            // (cRLSign) must be set, and an array too short to have that bit gives null from
            // elementOrNull and is refused.
            if (ku != null && !ObjectUtils.areEqual(ByteArrays.elementOrNull(ku, 6), Boolean.TRUE))
                throw new CrlException(CrlError.ISSUER_UNAUTHORIZED);
            X509CRL crl = parseCrl(der);
            if (!SUPPORTED_SIGNATURE_OIDS.contains(crl.getSigAlgOID())) throw new CrlException(CrlError.UNSUPPORTED_SIGNATURE_ALGORITHM);
            // Structure and issuer name are checked on the raw DER before the signature is
            // verified with the issuer's public key.
            verifyIssuer(der, issuerData);
            checkCrl(crl);
            try {
                // Any verification failure, checked or unchecked, maps to SIGNATURE_INVALID.
                crl.verify(issuer.getPublicKey());
            } catch (GeneralSecurityException | RuntimeException e) {
                throw new CrlException(CrlError.SIGNATURE_INVALID);
            }
            Date nextUpdate = checkNextUpdate(crl, now);
            if (!ChainChecks.checkIssuerAt(subjectData, issuerData, now)) throw new CrlException(CrlError.ISSUER_MISMATCH);
            // Revocation is looked up by the subject's serial number alone; a matching entry
            // rejects the subject.
            if (crl.getRevokedCertificate(subject.getSerialNumber()) != null) throw new CrlException(CrlError.REVOKED);
            Instant thisUpdate = crl.getThisUpdate().toInstant();
            Instant nextUpdateInstant = nextUpdate.toInstant();
            // On success der is not zeroed, because the snapshot takes ownership of the array.
            CrlSnapshot snapshot = new CrlSnapshot((byte) 1);
            snapshot.encoded = der;
            snapshot.thisUpdate = thisUpdate;
            snapshot.nextUpdate = nextUpdateInstant;
            // The fence keeps the field writes ordered before the snapshot reference is handed to
            // the caller.
            VarHandle.storeStoreFence();
            return snapshot;
        } catch (Throwable t) {
            // Any failure in the checks above, unchecked ones included, zeroes der before
            // rethrowing, since no snapshot will own it.
            Arrays.fill(der, (byte) 0);
            throw t;
        }
    }

    /** A list with a critical extension this code cannot honour (delta list, indirect list, ...) is refused. */
    public static void checkCrl(X509CRL crl) throws CrlException {
        if (crl.hasUnsupportedCriticalExtension()) throw new CrlException(CrlError.MALFORMED);
    }

    /** Largest accepted DER encoding of a list. */
    private static final int MAX_CRL_DER_BYTES = 16 * 1024 * 1024;

    /** Parses a DER list, rejecting input that does not re-encode to the same bytes. */
    public static X509CRL parseCrl(byte[] der) throws CrlException {
        X509CRL crl;
        try {
            CRL parsed = CertificateFactory.getInstance("X.509").generateCRL(new ByteArrayInputStream(der));
            // A result that is not an X509CRL is treated as malformed.
            crl = parsed instanceof X509CRL ? (X509CRL) parsed : null;
            if (crl == null) throw new CrlException(CrlError.MALFORMED);
            // Comparing getEncoded with the input refuses bytes the factory ignored, such as data
            // after the list; the canonical copy is zeroed either way.
            byte[] canonical = crl.getEncoded();
            try {
                if (!Arrays.equals(canonical, der)) throw new CrlException(CrlError.MALFORMED);
            } finally {
                Arrays.fill(canonical, (byte) 0);
            }
        } catch (CrlException e) {
            // CrlException is rethrown unchanged ahead of the broader catch; factory and runtime
            // failures become MALFORMED.
            throw e;
        } catch (CRLException | CertificateException | RuntimeException e) {
            throw new CrlException(CrlError.MALFORMED);
        }
        return crl;
    }

    // Returns null unless the bytes are one X.509 certificate in its canonical encoding.
    public static X509Certificate parseCertificate(byte[] der) {
        try {
            Certificate parsed = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
            X509Certificate certificate = parsed instanceof X509Certificate ? (X509Certificate) parsed : null;
            // A non-X.509 result, or an encoding that differs from the input (for example with
            // trailing bytes), yields null.
            if (certificate != null && Arrays.equals(certificate.getEncoded(), der)) return certificate;
        } catch (CertificateException | RuntimeException e) {
            // Unparseable input yields null.
        }
        return null;
    }

    /** `null` reads as "no `nextUpdate`" — a CRL that never expires is not acceptable. */
    public static Date checkNextUpdate(X509CRL crl, Instant now) throws CrlException {
        Date thisUpdate = crl.getThisUpdate();
        Date nextUpdate = crl.getNextUpdate();
        if (nextUpdate == null) throw new CrlException(CrlError.NEXT_UPDATE_MISSING);
        // No clock-skew tolerance is applied.
        if (thisUpdate.toInstant().isAfter(now)) throw new CrlException(CrlError.LIST_FROM_FUTURE);
        // nextUpdate must be strictly after both thisUpdate and now; for example, when now equals
        // nextUpdate the list counts as expired.
        if (!nextUpdate.after(thisUpdate) || !nextUpdate.toInstant().isAfter(now))
            throw new CrlException(CrlError.LIST_EXPIRED);
        return nextUpdate;
    }

    /** Checks the list's outer structure and that its issuer name matches the name read from the issuer certificate. */
    public static void verifyIssuer(byte[] crlDer, byte[] issuerDer) throws CrlException {
        int length = crlDer.length;
        DerReader reader = new DerReader(0, length, crlDer);
        DerTag outer = reader.parseHeader();
        CertificateFacts parsed = null;
        CrlRequest request = null;
        // Expects the CertificateList layout: an outer SEQUENCE holding a tbs SEQUENCE, an
        // algorithm SEQUENCE and a signature BIT STRING, with isComplete required at both levels.
        if (outer != null && outer.tag == 0x30 && reader.isComplete()) {
            DerReader inner = reader.slice(outer);
            DerTag tbs = inner.parseHeader();
            if (tbs != null) {
                DerTag algorithm = inner.parseHeader();
                if (algorithm != null) {
                    DerTag signature = inner.parseHeader();
                    if (signature != null && tbs.tag == 0x30 && algorithm.tag == 0x30 && signature.tag == 0x03
                            && inner.isComplete()) {
                        // The first content byte of a BIT STRING is its unused-bits count; the
                        // signature bytes are zeroed once that byte has been read.
                        byte[] signatureBits = inner.extractContent(signature);
                        boolean noUnusedBits;
                        try {
                            // The BIT STRING must carry data and declare no unused bits.
                            noUnusedBits = signatureBits.length > 1 && signatureBits[0] == 0;
                        } finally {
                            Arrays.fill(signatureBits, (byte) 0);
                        }
                        if (noUnusedBits) {
                            // The whole outer algorithm element is kept in the request so
                            // extractDigest can require the TBS copy of the algorithm to match it
                            // byte for byte.
                            byte[] algorithmBytes = inner.extractElement(algorithm);
                            request = new CrlRequest((byte) 1);
                            request.nameTag = tbs;
                            request.bytes = algorithmBytes;
                            VarHandle.storeStoreFence();
                        }
                    }
                }
            }
        }
        byte[] issuerName;
        // request stays null when any structural check above fails, and that leads to MALFORMED
        // below.
        if (request == null) {
            issuerName = null;
        } else {
            try {
                issuerName = extractDigest(crlDer, request);
            } catch (Throwable e) {
                // request is closed on both paths; on failure the thrown exception is passed to
                // closeWithSuppressed before being rethrown.
                IOToolkt.closeWithSuppressed(request, e);
                throw e;
            }
            IOToolkt.closeWithSuppressed(request, null);
        }
        if (issuerName == null) throw new CrlException(CrlError.MALFORMED);
        byte[] defaultBytes = CertificateFacts.TRUE_BYTES;
        try {
            // Runtime failures while parsing the issuer certificate are treated like a null
            // result.
            parsed = CertParser.parse(issuerDer);
        } catch (RuntimeException e) {
            // Unparseable input is reported below.
        }
        if (parsed == null) {
            // The finally block below is not yet active here, so issuerName is zeroed explicitly.
            Arrays.fill(issuerName, (byte) 0);
            throw new CrlException(CrlError.CERTIFICATE_UNPARSEABLE);
        }
        try {
            parsed.checkNotClosed();
            byte[] subject = (byte[]) parsed.factsData.subject;
            // The subject bytes are compared through a copy that is zeroed after
            // MessageDigest.isEqual; a mismatch means the list names a different issuer.
            byte[] subjectCopy = Arrays.copyOf(subject, subject.length);
            boolean equal;
            try {
                equal = MessageDigest.isEqual(issuerName, subjectCopy);
            } finally {
                Arrays.fill(subjectCopy, (byte) 0);
            }
            if (!equal) throw new CrlException(CrlError.ISSUER_MISMATCH);
        } finally {
            // issuerName is zeroed and parsed is closed on a match and on a mismatch alike.
            Arrays.fill(issuerName, (byte) 0);
            parsed.close();
        }
    }

    /** Returns the issuer Name from the TBS part, or null if its version or inner signature algorithm doesn't match. */
    public static byte[] extractDigest(byte[] responseData, CrlRequest request) {
        DerTag tbs = (DerTag) request.nameTag;
        // The reader is limited to the tbs range recorded by verifyIssuer, so parsing stops at the
        // end of the TBS part.
        DerReader reader = new DerReader(tbs.start, tbs.end, responseData);
        DerTag field = reader.parseHeader();
        if (field != null) {
            // An explicit version must be v2, encoded as INTEGER 1.
            if (field.tag == 0x02) {
                byte[] version = reader.extractContent(field);
                boolean equals;
                try {
                    // Only a one-byte content of 1 passes; for example, content 0x00 (v1) or a
                    // padded 0x00 0x01 returns null.
                    equals = Arrays.equals(version, ONE_BYTE);
                } finally {
                    Arrays.fill(version, (byte) 0);
                }
                if (!equals) return null;
                field = reader.parseHeader();
                if (field == null) return null;
            }
            // Without a version field, the first field read is the algorithm; either way, the next
            // field is taken as the issuer Name.
            DerTag issuer = reader.parseHeader();
            if (issuer != null && field.tag == 0x30 && issuer.tag == 0x30) {
                byte[] algorithm = reader.extractElement(field);
                boolean equals;
                try {
                    equals = Arrays.equals(algorithm, request.bytes);
                } finally {
                    Arrays.fill(algorithm, (byte) 0);
                }
                // The issuer is returned as a whole element, for byte comparison with the issuer
                // certificate's subject.
                if (equals) return reader.extractElement(issuer);
            }
        }
        // Any other layout, such as a missing field or a non-SEQUENCE tag, returns null.
        return null;
    }

}
