package unnamed;

/**
 * The key profile of a card certificate; the core reports it as a byte (0 RSA 2048, 1 ECC P-384).
 */
public enum CertificateProfile {
    RSA_2048,
    ECC_P384
}
