/*
 * Pairs each qualified signature setup with its key profile and raw signature length: 256 bytes
 * for a 2048-bit RSA signature, and two 48-byte integers for P-384.
 */
package unnamed;

/**
 * A qualified signature setup of the card: the certificate profile it signs with and the length
 * of the raw signature it returns.
 */
public enum CoreConfig {
    RSA_2048(KeyProfile.RSA_2048, 256),
    ECC_P384(KeyProfile.ECDSA_P384, 96);

    public final KeyProfile profile;
    public final int signatureLength;

    CoreConfig(KeyProfile profile, int signatureLength) {
        this.profile = profile;
        this.signatureLength = signatureLength;
    }

    /**
     * True only for the P-384 elliptic curve setup.
     */
    public boolean getFlag() {
        return profile == KeyProfile.ECDSA_P384;
    }
}
