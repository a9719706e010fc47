/*
 * Enum of digest algorithms, each carrying its OID, its JCA name and one byte length that serves
 * as both the PSS salt length and the digest length.
 */
package unnamed;

/**
 * The digests signatures may use: OID, JCA name and the RSASSA-PSS salt length that goes with
 * each. SignatureAlgorithmParser picks the MGF1 spec by ordinal: SHA256, SHA384, SHA512 must stay
 * 0, 1 and 2.
 */
public enum DigestAlgorithm {
    SHA256("2.16.840.1.101.3.4.2.1", "SHA-256", (byte) 32),
    SHA384("2.16.840.1.101.3.4.2.2", "SHA-384", (byte) 48),
    SHA512("2.16.840.1.101.3.4.2.3", "SHA-512", (byte) 64),
    SHA1("1.3.14.3.2.26", "SHA-1", (byte) 20);

    /**
     * Leaves SHA1 out and lists only the three SHA-2 digests, in ordinal order.
     */
    public static final DigestAlgorithm[] ALL = {SHA256, SHA384, SHA512};

    public final String oid;
    public final String javaName;
    public final byte saltLength;

    DigestAlgorithm(String oid, String javaName, byte saltLength) {
        this.oid = oid;
        this.javaName = javaName;
        this.saltLength = saltLength;
    }

    /**
     * Returns saltLength, which equals the digest size for each constant; SHA384, for example,
     * gives 48.
     */
    public int getDigestLength() {
        return saltLength;
    }
}
