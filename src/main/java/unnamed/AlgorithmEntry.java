/*
 * A row of the signature-algorithm table; the OID string is encoded through OidEncoder.encode
 * once, in the constructor, and only the encoded bytes are kept.
 */
package unnamed;

/**
 * A known signature algorithm: its encoded OID, its JCA name, and whether its parameters must be
 * an empty NULL (true) or absent (false).
 */
public final class AlgorithmEntry {
    public final byte[] oidBytes;
    public final String algorithmName;
    public final boolean nullParameters;

    public AlgorithmEntry(String oid, String algorithmName, boolean nullParameters) {
        this.oidBytes = OidEncoder.encode(oid);
        this.algorithmName = algorithmName;
        this.nullParameters = nullParameters;
    }
}
