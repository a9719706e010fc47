/*
 * Parses contactless holder data from a tag, two-byte length and value layout into
 * PersonCardDetails. It also offers two small factories: details built from an identifier alone,
 * and a platform Typeface. The static methods share no state, and an instance only carries a kind
 * and a Cleaner.
 */
package unnamed;

import android.graphics.Typeface;
import fi.zendavel.android.core.NativeCore;

import java.lang.ref.Cleaner;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * Kind 13 holds the java.lang.ref.Cleaner that UniffiLib's objects are registered with.
 */
public final class CardDataParser {
    public final byte kind;
    public Cleaner cleaner;

    public CardDataParser(byte kind) {
        this.kind = kind;
    }

    /**
     * The holder data of a contactless session: (tag, length (2 bytes), UTF-8 value) items, 1 surname,
     * 2 given names, 3 ID code, 4 nationality, 5 issuer, 6 valid from, 7 valid until, 8 document
     * number, 9 the authentication certificate (its signature algorithm is handed on, as
     * ApduOptions.parseCertificate does). The details count as verified when the verification
     * service runs and the trust key is one the core trusts.
     */
    public static PersonCardDetails parse(byte[] material, byte[] trustKey, int trustVersion, boolean verificationAvailable) {
        String[] fields = new String[9];
        String signatureAlgorithm = null;
        int i = 0;
        // The loop runs only while a full three-byte header fits; a shorter leftover fragment
        // stops it and is then rejected by the i != material.length check.
        while (i + 3 <= material.length) {
            int tag = material[i] & 0xFF;
            // The length is big-endian, so bytes 0x01 0x2C give 256 + 44 = 300.
            int length = ((material[i + 1] & 0xFF) << 8) | (material[i + 2] & 0xFF);
            // A value that runs past the end throws instead of reading out of range.
            if (i + 3 + length > material.length) {
                throw new IllegalArgumentException("truncated card data");
            }
            if (tag == 9) {
                // parseCertificate may return null, which leaves the signature algorithm null
                // without failing the parse.
                X509Certificate certificate = TrustAnchorCache.parseCertificate(Arrays.copyOfRange(material, i + 3, i + 3 + length));
                signatureAlgorithm = certificate != null ? certificate.getSigAlgName() : null;
            } else if (tag < fields.length) {
                fields[tag] = new String(material, i + 3, length, StandardCharsets.UTF_8);
            }
            i += 3 + length;
        }
        // Only field 3, the ID code, is required; every other field may stay null.
        if (i != material.length || fields[3] == null) {
            throw new IllegalArgumentException("malformed card data");
        }
        // Given names come first, so given "Mari" and surname "Tamm" give "Mari Tamm"; without
        // given names the surname alone is used, and it may be null.
        String fullName = fields[2] == null ? fields[1] : fields[2] + " " + fields[1];
        // The order of these checks keeps the native trust check from running unless the service
        // is available, the version is positive and a key is present.
        boolean verified = verificationAvailable && trustVersion > 0 && trustKey != null && NativeCore.isTrustedKey(trustKey);
        return new PersonCardDetails(fields[1], fullName, fields[3], fields[4], fields[6], fields[7], fields[5],
                signatureAlgorithm, verified, null, fields[8]);
    }

    /** Details that know only the card identifier. */
    public static PersonCardDetails fromIdentifier(String identifier) {
        return new PersonCardDetails(null, null, identifier, null, null, null, null, null, false, null, null);
    }

    /** A platform typeface of family (the default one when null), style and weight (1 to 1000). */
    public static Typeface buildTypeface(String family, FontStyle style, int weight) {
        // An empty family counts as missing too; the named family is created as NORMAL, so style
        // and weight come only from the second create.
        Typeface base = family == null || family.isEmpty() ? Typeface.DEFAULT : Typeface.create(family, Typeface.NORMAL);
        // style.value 1 selects italic, and any other value gives upright.
        return Typeface.create(base, weight, style.value == 1);
    }
}
