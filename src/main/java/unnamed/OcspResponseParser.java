/*
 * Parses DER-encoded parts of an OCSP response: the list of single responses and the optional
 * trailing response extensions. readTag checks each expected header, createException wraps every
 * failure as an OcspException carrying an OcspError, and parseExtensions turns an extensions
 * wrapper into OcspExtension objects the caller must close. Parsing is strict: unexpected tags,
 * trailing bytes, duplicates or unsupported critical extensions fail rather than being skipped. In
 * parseSingleResponses and verifyNonce, byte arrays copied out for comparison are zeroed in
 * finally blocks.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class OcspResponseParser {
    /**
     * DER-encoded OID of SHA-1; only CertIDs using it can match partialId.
     */
    public static final byte[] SHA1_OID = OidEncoder.encode("1.3.14.3.2.26");

    /**
     * The message is the error's enum name and reason keeps the enum itself, so callers can act on
     * the specific error.
     */
    public static OcspException createException(OcspError error) {
        OcspException exception = new OcspException(error.name());
        exception.reason = error;
        VarHandle.storeStoreFence();
        return exception;
    }

    /**
     * expectedClass is compared with the whole identifier byte, e.g. 48 for SEQUENCE or 161 for
     * constructed [1]; a null header is MALFORMED as well.
     */
    public static DerTag readTag(DerReader reader, int expectedClass) throws OcspException {
        DerTag tag = reader.parseHeader();
        if (tag == null || tag.tag != expectedClass) {
            throw createException(OcspError.MALFORMED);
        }
        return tag;
    }

    /**
     * Checks the optional [1] response extensions: the nonce extension may appear at most once and
     * must hold exactly one OCTET STRING, any other critical extension is rejected, and a present
     * nonce must equal the expected one. A missing nonce passes without comparison. Afterwards the
     * reader must be fully consumed.
     */
    public static void verifyNonce(DerReader reader, byte[] nonce) throws OcspException {
        if (!reader.isComplete()) {
            DerTag responseExtensionsTag = readTag(reader, 161);
            ArrayList<OcspExtension> extensions = parseExtensions(reader, responseExtensionsTag);
            boolean foundNonce = false;
            byte[] nonceValue = null;
            try {
                for (OcspExtension ext : extensions) {
                    boolean isNonce = false;
                    if (Arrays.equals(ext.oid, NONCE_OID)) {
                        isNonce = true;
                    }
                    if (isNonce) {
                        if (foundNonce) {
                            throw createException(OcspError.MALFORMED);
                        }
                        foundNonce = true;
                        byte[] extValue = ext.value;
                        // The extension value is parsed as its own DER input, which must be one
                        // OCTET STRING with nothing after it.
                        DerReader r = new DerReader(0, extValue.length, extValue);
                        DerTag nonceTag = readTag(r, 4);
                        if (r.isComplete()) {
                            nonceValue = r.extractContent(nonceTag);
                        } else {
                            throw createException(OcspError.MALFORMED);
                        }
                    } else if (ext.critical) {
                        throw createException(OcspError.UNSUPPORTED_CRITICAL_EXTENSION);
                    }
                }
                // MessageDigest.isEqual does not stop at the first differing byte; nonceValue is
                // wiped whether or not the values match.
                try {
                    if (nonceValue != null && !MessageDigest.isEqual(nonceValue, nonce)) {
                        throw createException(OcspError.NONCE_MISMATCH);
                    }
                } finally {
                    if (nonceValue != null) {
                        Arrays.fill(nonceValue, (byte) 0);
                    }
                }
            } finally {
                // Extensions are closed on every path, including exceptions thrown inside the
                // loop.
                for (OcspExtension ext : extensions) {
                    ext.close();
                }
            }
        }
        // Also reached when no extensions were present; any bytes left over are MALFORMED.
        if (!reader.isComplete()) {
            throw createException(OcspError.MALFORMED);
        }
    }

    /**
     * Walks the SEQUENCE OF SingleResponse, fully validating each entry, and returns the one whose
     * CertID equals partialId. No entries or two matches give MALFORMED; well-formed entries with
     * none matching give CERTIFICATE_MISMATCH.
     */
    public static ParsedOcspSingleResponse parseSingleResponses(DerReader reader, DerTag singleResponsesTag, CertificateId partialId) throws OcspException {
        DerReader singleResponsesReader = reader.slice(singleResponsesTag);
        ParsedOcspSingleResponse matchedSingleResponse = null;
        int count = 0;
        while (!singleResponsesReader.isComplete()) {
            DerReader singleResponseReader = singleResponsesReader.slice(readTag(singleResponsesReader, 48));
            DerReader certIdReader = singleResponseReader.slice(readTag(singleResponseReader, 48));
            // CertID is hashAlgorithm, issuerNameHash, issuerKeyHash and serialNumber in that
            // order; nested slices make each part end exactly where its header says.
            DerReader hashAlgReader = certIdReader.slice(readTag(certIdReader, 48));
            byte[] oid = hashAlgReader.extractElement(readTag(hashAlgReader, 6));
            boolean isSha1Oid = false;
            try {
                if (Arrays.equals(oid, SHA1_OID)) {
                    isSha1Oid = true;
                }
            } finally {
                Arrays.fill(oid, (byte) 0);
            }
            boolean isSha1Params = false;
            if (isSha1Oid) {
                // SHA-1 counts only with absent parameters or an empty NULL (tag 5, zero length)
                // and nothing after; other parameters make the entry a non-match rather than an
                // error.
                DerTag paramsTag = hashAlgReader.parseHeader();
                if (paramsTag == null) {
                    isSha1Params = hashAlgReader.isComplete();
                } else if (paramsTag.tag == 5 && paramsTag.start == paramsTag.end && hashAlgReader.isComplete()) {
                    isSha1Params = true;
                }
            }
            byte[] issuerNameHash = certIdReader.extractContent(readTag(certIdReader, 4));
            byte[] issuerKeyHash = certIdReader.extractContent(readTag(certIdReader, 4));
            DerTag serialNumberTag = readTag(certIdReader, 2);
            byte[] serialNumber = certIdReader.extractContent(serialNumberTag);
            boolean hashMatches = true;
            try {
                // Structural errors (trailing CertID bytes, empty hashes, non-positive serial)
                // fail the whole parse, even for entries that would not match.
                if (!certIdReader.isComplete() || issuerNameHash.length == 0 || issuerKeyHash.length == 0 || !DerReader.isPositiveIntegerValue(certIdReader, serialNumberTag)) {
                    throw createException(OcspError.MALFORMED);
                }
                // 20 bytes is the SHA-1 digest length; any other algorithm or length is a
                // non-match, not an error. E.g. a CertID with 32-byte hashes is validated but
                // never returned.
                if (isSha1Params && issuerNameHash.length == 20 && issuerKeyHash.length == 20) {
                    if (!MessageDigest.isEqual(partialId.issuerNameHash, issuerNameHash)
                            || !MessageDigest.isEqual(partialId.issuerKeyHash, issuerKeyHash)
                            || !MessageDigest.isEqual(partialId.serialNumber, serialNumber)) {
                        hashMatches = false;
                    }
                } else {
                    hashMatches = false;
                }
            } finally {
                Arrays.fill(issuerNameHash, (byte) 0);
                Arrays.fill(issuerKeyHash, (byte) 0);
                Arrays.fill(serialNumber, (byte) 0);
            }
            CertStatus certStatus;
            DerTag statusTag = singleResponseReader.parseHeader();
            if (statusTag == null) {
                throw createException(OcspError.MALFORMED);
            }
            int statusEnd = statusTag.end;
            int statusStart = statusTag.start;
            // certStatus is a context tag: [0] good and [2] unknown must be empty primitives (128,
            // 130), while [1] revoked (161) is constructed.
            switch (statusTag.tag) {
                case 128:
                    if (statusStart != statusEnd) {
                        throw createException(OcspError.MALFORMED);
                    }
                    certStatus = CertStatus.GOOD;
                    break;
                case 130:
                    if (statusStart != statusEnd) {
                        throw createException(OcspError.MALFORMED);
                    }
                    certStatus = CertStatus.UNKNOWN;
                    break;
                case 161:
                    DerReader revokedReader = singleResponseReader.slice(statusTag);
                    // Revocation time and reason are validated but discarded; the reason must be
                    // an [0]-wrapped ENUMERATED whose content decodes as an unsigned long.
                    ResponseTimeValidator.parseGeneralizedTime(revokedReader, readTag(revokedReader, 24));
                    if (!revokedReader.isComplete()) {
                        DerReader reasonList = revokedReader.slice(readTag(revokedReader, 160));
                        DerTag reasonTag = readTag(reasonList, 10);
                        if (!reasonList.isComplete() || DerReader.decodeUnsignedLong(reasonList.extractContent(reasonTag)) == null) {
                            throw createException(OcspError.MALFORMED);
                        }
                    }
                    if (!revokedReader.isComplete()) {
                        throw createException(OcspError.MALFORMED);
                    }
                    certStatus = CertStatus.REVOKED;
                    break;
                default:
                    throw createException(OcspError.MALFORMED);
            }
            // thisUpdate is required; an optional [0] nextUpdate and an optional [1] extensions
            // may follow, only in that order. E.g. [1] followed by [0] leaves bytes unread and
            // fails at the completeness check below.
            Instant thisUpdate = ResponseTimeValidator.parseGeneralizedTime(singleResponseReader, readTag(singleResponseReader, 24));
            DerTag nextTag = singleResponseReader.parseHeader();
            Instant nextUpdate = null;
            if (nextTag != null) {
                if (nextTag.tag == 160) {
                    DerReader nextUpdateReader = singleResponseReader.slice(nextTag);
                    DerTag timeTag = readTag(nextUpdateReader, 24);
                    // The [0] wrapper must hold exactly one GeneralizedTime.
                    if (nextUpdateReader.isComplete()) {
                        nextUpdate = ResponseTimeValidator.parseGeneralizedTime(nextUpdateReader, timeTag);
                        nextTag = singleResponseReader.parseHeader();
                    } else {
                        throw createException(OcspError.MALFORMED);
                    }
                }
                if (nextTag != null) {
                    if (nextTag.tag == 161) {
                        // No single-response extension is understood here, so any critical one is
                        // rejected.
                        ArrayList<OcspExtension> singleResponseExtensions = parseExtensions(singleResponseReader, nextTag);
                        try {
                            for (OcspExtension ext : singleResponseExtensions) {
                                if (ext.critical) {
                                    throw createException(OcspError.UNSUPPORTED_CRITICAL_EXTENSION);
                                }
                            }
                        } finally {
                            for (OcspExtension ext : singleResponseExtensions) {
                                ext.close();
                            }
                        }
                    } else {
                        throw createException(OcspError.MALFORMED);
                    }
                }
            }
            if (singleResponseReader.isComplete()) {
                ParsedOcspSingleResponse parsed = new ParsedOcspSingleResponse();
                parsed.matches = hashMatches;
                parsed.nextUpdate = nextUpdate;
                parsed.status = certStatus;
                parsed.thisUpdate = thisUpdate;
                VarHandle.storeStoreFence();
                // count includes non-matching entries, so only an empty list fails the check after
                // the loop.
                count++;
                if (hashMatches) {
                    // A second matching entry makes the response ambiguous and is MALFORMED.
                    if (matchedSingleResponse != null) {
                        throw createException(OcspError.MALFORMED);
                    }
                    matchedSingleResponse = parsed;
                }
            } else {
                throw createException(OcspError.MALFORMED);
            }
        }
        if (count == 0) {
            throw createException(OcspError.MALFORMED);
        }
        if (matchedSingleResponse != null) {
            return matchedSingleResponse;
        }
        throw createException(OcspError.CERTIFICATE_MISMATCH);
    }

    // id-pkix-ocsp-nonce
    public static final byte[] NONCE_OID = OidEncoder.encode("1.3.6.1.5.5.7.48.1.2");

    /**
     * Reads the explicit [n] Extensions wrapper: one SEQUENCE of at least one Extension, each an
     * OID, an optional critical flag (DER allows only TRUE there) and an OCTET STRING, with no
     * OID repeated. Anything else is MALFORMED; on failure the values read so far are wiped.
     */
    public static ArrayList<OcspExtension> parseExtensions(DerReader reader, DerTag wrapperTag) throws OcspException {
        DerReader wrapper = reader.slice(wrapperTag);
        DerReader list = wrapper.slice(readTag(wrapper, 48));
        // The wrapper may hold nothing but the extensions SEQUENCE.
        if (!wrapper.isComplete()) {
            throw createException(OcspError.MALFORMED);
        }
        ArrayList<OcspExtension> extensions = new ArrayList<>();
        boolean completed = false;
        try {
            while (!list.isComplete()) {
                DerReader item = list.slice(readTag(list, 48));
                byte[] oid = item.extractElement(readTag(item, 6));
                // Duplicates are found by a linear scan of the extensions read so far.
                for (OcspExtension seen : extensions) {
                    if (Arrays.equals(seen.oid, oid)) {
                        throw createException(OcspError.MALFORMED);
                    }
                }
                DerTag next = item.parseHeader();
                boolean critical = false;
                // The BOOLEAN is optional; without it critical stays false and next is already the
                // value's header.
                if (next != null && next.tag == 1) {
                    byte[] flag = item.extractContent(next);
                    boolean isTrue = Arrays.equals(flag, new byte[]{(byte) 0xFF});
                    Arrays.fill(flag, (byte) 0);
                    if (!isTrue) {
                        throw createException(OcspError.MALFORMED);
                    }
                    critical = true;
                    next = item.parseHeader();
                }
                // The value must be an OCTET STRING and the last element of the Extension.
                if (next == null || next.tag != 4 || !item.isComplete()) {
                    throw createException(OcspError.MALFORMED);
                }
                OcspExtension extension = new OcspExtension();
                extension.oid = oid;
                extension.critical = critical;
                extension.value = item.extractContent(next);
                extensions.add(extension);
            }
            if (extensions.isEmpty()) {
                throw createException(OcspError.MALFORMED);
            }
            // Only a fully successful parse hands the list to the caller, who then owns and must
            // close it; any exception closes what was built.
            completed = true;
            return extensions;
        } finally {
            if (!completed) {
                for (OcspExtension extension : extensions) {
                    extension.close();
                }
            }
        }
    }
}
