/*
 * A SmartCardSignature constructed with KeyIdentifier.RSA_PKCS1_SHA256; all signing behaviour
 * comes from the superclass.
 */
package unnamed;

public final class Sha256RsaSignature extends SmartCardSignature {
    public Sha256RsaSignature() {
        super(KeyIdentifier.RSA_PKCS1_SHA256);
    }
}
