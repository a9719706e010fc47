/*
 * Reads DER-encoded signature algorithm identifiers, each a SEQUENCE holding an OID and an
 * optional parameters element. It maps them to a DigestAlgorithm or to a JCA signature name with
 * optional parameters. parseSignature splits out the two parts, and the other methods compare the
 * OID with OidEncoder output for known algorithm identifiers. RSASSA-PSS parameters are checked by
 * verifyParameters, which calls parseDigestAlgorithm on the nested hash identifiers. A structural
 * error throws VerificationException with MALFORMED, and a wrong algorithm or wrong parameters
 * throws it with INVALID_SIGNATURE.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.Arrays;
import java.util.Map;

import kotlin.Pair;

public abstract class SignatureAlgorithmParser {
    /**
     * Maps each supported digest to its ECDSA signature OID, and rsaOids maps it to the PKCS#1
     * v1.5 RSA OID. A digest missing from a map skips that branch.
     */
    public static final Map ecdsaOids;
    public static final Map rsaOids;

    static {
        DigestAlgorithm sha256 = DigestAlgorithm.SHA256;
        DigestAlgorithm sha384 = DigestAlgorithm.SHA384;
        DigestAlgorithm sha512 = DigestAlgorithm.SHA512;
        ecdsaOids = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair(sha256, "1.2.840.10045.4.3.2"), new kotlin.Pair(sha384, "1.2.840.10045.4.3.3"), new kotlin.Pair(sha512, "1.2.840.10045.4.3.4")});
        rsaOids = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair(sha256, "1.2.840.113549.1.1.11"), new kotlin.Pair(sha384, "1.2.840.113549.1.1.12"), new kotlin.Pair(sha512, "1.2.840.113549.1.1.13")});
    }

    /**
     * Parameters, when present, must be an empty ASN.1 NULL. The first entry of
     * DigestAlgorithm.ALL whose encoded OID equals the extracted OID bytes is returned, and no
     * match throws INVALID_SIGNATURE.
     */
    public static DigestAlgorithm parseDigestAlgorithm(byte[] encoded) throws VerificationException {
        SignatureParts signatureParts = parseSignature(encoded);
        try {
            byte[] parameters = signatureParts.parameters;
            if (parameters != null) {
                checkNullParams(parameters);
            }
            EntryIterator iterator = new EntryIterator(DigestAlgorithm.ALL);
            Object match;
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                Object next = iterator.next();
                if (Arrays.equals(signatureParts.algorithmOid, OidEncoder.encode(((DigestAlgorithm) next).oid))) {
                    match = next;
                    break;
                }
            }
            DigestAlgorithm digest = (DigestAlgorithm) match;
            if (digest != null) {
                return digest;
            }
            throw invalidSignature();
        } finally {
            // Closing in finally releases the parts on both return and throw. parseSignature runs
            // before the try, so its failures have nothing to close.
            signatureParts.close();
        }
    }

    /**
     * The input must be exactly one SEQUENCE (tag 48). Its body must hold an OID (tag 6) followed
     * by at most one more element, and anything further is MALFORMED. For example, a 13-byte body
     * can hold an 11-byte OID element and a 2-byte NULL.
     */
    public static SignatureParts parseSignature(byte[] encoded) throws VerificationException {
        DerReader ccidTransceiver = new DerReader(0, encoded.length, encoded);
        DerTag parseHeader = ccidTransceiver.parseHeader();
        if (parseHeader != null && parseHeader.tag == 48 && ccidTransceiver.isComplete()) {
            DerReader slice = ccidTransceiver.slice(parseHeader);
            DerTag expectTag = expectTag(slice, 6);
            DerTag parseHeader2 = slice.parseHeader();
            if (!slice.isComplete()) {
                throw new VerificationException(ErrorCode.MALFORMED);
            }
            byte[] extractElement = slice.extractElement(expectTag);
            // Null means no parameters element, which callers treat as absent rather than as NULL.
            byte[] extractPayload2 = parseHeader2 != null ? slice.extractElement(parseHeader2) : null;
            SignatureParts signatureParts = new SignatureParts();
            signatureParts.algorithmOid = extractElement;
            signatureParts.parameters = extractPayload2;
            // Orders the two field writes before the object can be published to another thread.
            VarHandle.storeStoreFence();
            return signatureParts;
        }
        throw new VerificationException(ErrorCode.MALFORMED);
    }

    /**
     * Consumes one header from the reader. It throws MALFORMED both at end of input and on a tag
     * other than the one expected.
     */
    public static DerTag expectTag(DerReader ccidTransceiver, int expectedTag) throws VerificationException {
        DerTag parseHeader = ccidTransceiver.parseHeader();
        if (parseHeader != null) {
            if (parseHeader.tag != expectedTag) {
                parseHeader = null;
            }
            if (parseHeader != null) {
                return parseHeader;
            }
        }
        throw new VerificationException(ErrorCode.MALFORMED);
    }

    /**
     * Null input means missing parameters and gives INVALID_SIGNATURE, not MALFORMED. The input
     * must be one element filling all the bytes.
     */
    public static void checkNullParams(byte[] encoded) throws VerificationException {
        DerTag parseHeader;
        if (encoded == null) {
            throw invalidSignature();
        }
        DerReader ccidTransceiver = new DerReader(0, encoded.length, encoded);
        DerTag parseHeader2 = ccidTransceiver.parseHeader();
        if (parseHeader2 == null || !ccidTransceiver.isComplete()) {
            parseHeader = null;
        } else {
            parseHeader = parseHeader2;
        }
        // Parameters must be an empty ASN.1 NULL
        if (parseHeader == null || parseHeader.tag != 5 || parseHeader.start != parseHeader.end) {
            throw invalidSignature();
        }
    }

    /**
     * Checks run in this order: the ECDSA OID for this digest, the RSA OID for this digest,
     * generic rsaEncryption, then RSASSA-PSS. An OID that matches none of them throws
     * INVALID_SIGNATURE. The digest comes from the caller, not from the identifier.
     */
    public static JcaAlgorithm parseSignatureAlgorithm(byte[] encoded, DigestAlgorithm digestAlgorithm) throws VerificationException {
        String javaName = digestAlgorithm.javaName;
        SignatureParts signatureParts = parseSignature(encoded);
        byte[] parameters = signatureParts.parameters;
        byte[] algorithmOid = signatureParts.algorithmOid;
        try {
            String ecdsaOid = (String) ecdsaOids.get(digestAlgorithm);
            if (ecdsaOid == null || !Arrays.equals(algorithmOid, OidEncoder.encode(ecdsaOid))) {
                String rsaOid = (String) rsaOids.get(digestAlgorithm);
                if (rsaOid == null || !Arrays.equals(algorithmOid, OidEncoder.encode(rsaOid))) {
                    // Generic rsaEncryption takes the caller's digest and yields the same JCA name
                    // as the digest-specific RSA OID.
                    if (Arrays.equals(algorithmOid, OidEncoder.encode("1.2.840.113549.1.1.1"))) {
                        checkNullParams(parameters);
                        // The hyphen is removed from the Java name, so a name such as "SHA-256"
                        // becomes "SHA256withRSA".
                        return new JcaAlgorithm(StringUtils.replaceLiteral(javaName, "-", "").concat("withRSA"), null);
                    } else if (Arrays.equals(algorithmOid, OidEncoder.encode("1.2.840.113549.1.1.10"))) {
                        verifyParameters(parameters, digestAlgorithm);
                        // Ordinals 0, 1 and 2 select MGF1 with SHA-256, SHA-384 and SHA-512. This
                        // relies on the enum's declaration order, and any later ordinal throws
                        // DefaultException.
                        int ordinal = digestAlgorithm.ordinal();
                        MGF1ParameterSpec mgf1ParameterSpec = null;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new DefaultException();
                                }
                                mgf1ParameterSpec = MGF1ParameterSpec.SHA512;
                            } else {
                                mgf1ParameterSpec = MGF1ParameterSpec.SHA384;
                            }
                        } else {
                            mgf1ParameterSpec = MGF1ParameterSpec.SHA256;
                        }
                        byte saltLength = digestAlgorithm.saltLength;
                        // The salt length comes from the digest, and the trailer field is 1, the
                        // only value verifyParameters allows to be implied.
                        return new JcaAlgorithm("RSASSA-PSS", new PSSParameterSpec(javaName, "MGF1", mgf1ParameterSpec, saltLength, 1));
                    } else {
                        throw invalidSignature();
                    }
                }
                checkNullParams(parameters);
                return new JcaAlgorithm(StringUtils.replaceLiteral(javaName, "-", "").concat("withRSA"), null);
            }
            // ECDSA forbids any parameters element, so even an explicit NULL is rejected.
            if (parameters != null) {
                throw invalidSignature();
            }
            return new JcaAlgorithm(StringUtils.replaceLiteral(javaName, "-", "").concat("withECDSA"), null);
        } finally {
            signatureParts.close();
        }
    }

    public static VerificationException invalidSignature() {
        return new VerificationException(ErrorCode.INVALID_SIGNATURE);
    }

    // Checks RSASSA-PSS parameters: hash, MGF1 hash and salt length must all match the digest
    public static void verifyParameters(byte[] encoded, DigestAlgorithm digestAlgorithm) throws VerificationException {
        if (encoded == null) {
            throw invalidSignature();
        }
        DerReader ccidTransceiver = new DerReader(0, encoded.length, encoded);
        DerTag parseHeader = ccidTransceiver.parseHeader();
        if (parseHeader == null) {
            throw invalidSignature();
        }
        if (parseHeader.tag != 48 || !ccidTransceiver.isComplete()) {
            throw invalidSignature();
        }
        DerReader slice = ccidTransceiver.slice(parseHeader);
        // Fields [0], [1] and [2] (tags 160 to 162) must all be present in this order with nothing
        // after them, so an encoding that omits a field is rejected.
        DerTag hashTag = expectTag(slice, 160);
        DerTag maskTag = expectTag(slice, 161);
        DerTag saltTag = expectTag(slice, 162);
        if (!slice.isComplete()) {
            throw invalidSignature();
        }
        // Each field's content is copied out, used, and then zeroed in finally, even when parsing
        // throws.
        byte[] hashBytes = slice.extractContent(hashTag);
        DigestAlgorithm hashAlgorithm;
        try {
            DerReader hashReader = new DerReader(0, hashBytes.length, hashBytes);
            DerTag hashHeader = hashReader.parseHeader();
            if (hashHeader == null) {
                throw invalidSignature();
            }
            if (!hashReader.isComplete()) {
                throw invalidSignature();
            }
            // The hash field wraps an AlgorithmIdentifier, parsed through parseDigestAlgorithm, so
            // its parameters must be absent or NULL.
            hashAlgorithm = parseDigestAlgorithm(hashReader.extractElement(hashHeader));
        } finally {
            Arrays.fill(hashBytes, 0, hashBytes.length, (byte) 0);
        }
        // A hash that differs from the expected digest falls through to the final throw.
        if (hashAlgorithm == digestAlgorithm) {
            byte[] maskBytes = slice.extractContent(maskTag);
            DigestAlgorithm maskAlgorithm;
            try {
                DerReader maskReader = new DerReader(0, maskBytes.length, maskBytes);
                DerTag sequenceTag = expectTag(maskReader, 48);
                if (!maskReader.isComplete()) {
                    throw invalidSignature();
                }
                DerReader maskSlice = maskReader.slice(sequenceTag);
                DerTag oidTag = expectTag(maskSlice, 6);
                DerTag maskParams = maskSlice.parseHeader();
                if (maskParams == null) {
                    throw invalidSignature();
                }
                // The mask field must name the MGF1 OID. Its one parameter element is itself a
                // digest AlgorithmIdentifier, checked next.
                if (!Arrays.equals(maskSlice.extractElement(oidTag), OidEncoder.encode("1.2.840.113549.1.1.8")) || !maskSlice.isComplete()) {
                    throw invalidSignature();
                }
                maskAlgorithm = parseDigestAlgorithm(maskSlice.extractElement(maskParams));
            } finally {
                Arrays.fill(maskBytes, 0, maskBytes.length, (byte) 0);
            }
            if (maskAlgorithm == digestAlgorithm) {
                byte[] saltBytes = slice.extractContent(saltTag);
                long longValue;
                try {
                    DerReader saltReader = new DerReader(0, saltBytes.length, saltBytes);
                    DerTag integerTag = expectTag(saltReader, 2);
                    if (!saltReader.isComplete()) {
                        throw invalidSignature();
                    }
                    // A null result, such as an integer that readLongInteger cannot return, is
                    // rejected.
                    Long saltLength = DerReader.readLongInteger(saltReader, integerTag);
                    if (saltLength == null) {
                        throw invalidSignature();
                    }
                    longValue = saltLength;
                } finally {
                    Arrays.fill(saltBytes, 0, saltBytes.length, (byte) 0);
                }
                // The salt must equal digestAlgorithm.saltLength exactly, so both a larger and a
                // smaller salt are rejected.
                if (longValue == digestAlgorithm.saltLength) {
                    return;
                }
            }
        }
        // Reached when the hash digest, the MGF1 digest or the salt length differs from what the
        // given digest expects.
        throw invalidSignature();
    }
}
