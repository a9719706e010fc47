package unnamed;

/**
 * A qualified signature setup of the card: the certificate profile it signs with and the length
 * of the raw signature it returns.
 */
public enum CoreConfig {
    RSA_2048(CertificateProfile.RSA_2048, 256),
    ECC_P384(CertificateProfile.ECC_P384, 96);

    public final CertificateProfile profile;
    public final int signatureLength;

    CoreConfig(CertificateProfile profile, int signatureLength) {
        this.profile = profile;
        this.signatureLength = signatureLength;
    }
}
