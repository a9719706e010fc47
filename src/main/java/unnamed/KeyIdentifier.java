/*
 * Lists the card signature algorithms with the hash, key profile and signature length of each, and
 * gives each a numeric code derived from its position.
 */
package unnamed;

/**
 * A card signature algorithm: the hash it signs and the length of the signature the card returns
 * (ECDSA as the raw 96-byte P-384 value).
 */
public enum KeyIdentifier {
    RSA_PKCS1_SHA256(HashAlgorithm.SHA256, KeyProfile.RSA_2048, 256),
    RSA_PSS_SHA256(HashAlgorithm.SHA256, KeyProfile.RSA_2048, 256),
    ECDSA_SHA256(HashAlgorithm.SHA256, KeyProfile.ECDSA_P384, 96),
    ECDSA_SHA384(HashAlgorithm.SHA384, KeyProfile.ECDSA_P384, 96),
    RSA_PKCS1_SHA384(HashAlgorithm.SHA384, KeyProfile.RSA_2048, 256),
    RSA_PSS_SHA384(HashAlgorithm.SHA384, KeyProfile.RSA_2048, 256),
    RSA_PKCS1_SHA512(HashAlgorithm.SHA512, KeyProfile.RSA_2048, 256),
    RSA_PSS_SHA512(HashAlgorithm.SHA512, KeyProfile.RSA_2048, 256);

    public final HashAlgorithm hashAlgorithm;
    public final KeyProfile keyProfile;
    public final int signatureLength;
    // Code of the message (not prehashed) variant; the prehashed codes add 4 (see CoreUtils.mapKeyType).
    public final int code = ordinal() < 4 ? ordinal() : ordinal() + 4;

    KeyIdentifier(HashAlgorithm hashAlgorithm, KeyProfile keyProfile, int signatureLength) {
        this.hashAlgorithm = hashAlgorithm;
        this.keyProfile = keyProfile;
        this.signatureLength = signatureLength;
    }
}
