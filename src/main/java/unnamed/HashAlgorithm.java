/*
 * Each constant pairs a JCA digest name with its output length in bytes, such as SHA-384 with 48.
 */
package unnamed;

public enum HashAlgorithm {
    SHA256("SHA-256", 32),
    SHA384("SHA-384", 48),
    SHA512("SHA-512", 64);

    public final String digestName;
    public final int digestLength;

    HashAlgorithm(String digestName, int digestLength) {
        this.digestName = digestName;
        this.digestLength = digestLength;
    }
}
