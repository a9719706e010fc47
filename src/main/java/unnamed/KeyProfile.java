package unnamed;

public enum KeyProfile {
    ECDSA_P384,
    RSA_2048
}
