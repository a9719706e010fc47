/*
 * A SmartCardSignature constructed with KeyIdentifier.RSA_PKCS1_SHA384; all signing behaviour
 * comes from the superclass.
 */
package unnamed;

public final class Sha384RsaSignature extends SmartCardSignature {
    public Sha384RsaSignature() {
        super(KeyIdentifier.RSA_PKCS1_SHA384);
    }
}
