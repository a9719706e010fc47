/*
 * Names the key types a card algorithm can declare; KeyProfiles checks which of them are used.
 */
package unnamed;

public enum KeyProfile {
    ECDSA_P384,
    RSA_2048,
    ECDSA_P256,
    RSA_3072
}
