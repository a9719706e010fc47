/*
 * A SmartCardSignature constructed with KeyIdentifier.RSA_PKCS1_SHA512; all signing behaviour
 * comes from the superclass.
 */
package unnamed;

public final class Sha512RsaSignature extends SmartCardSignature {
    public Sha512RsaSignature() {
        super(KeyIdentifier.RSA_PKCS1_SHA512);
    }
}
