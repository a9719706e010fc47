/*
 * A SmartCardSignature constructed with KeyIdentifier.ECDSA_SHA256; all signing behaviour comes
 * from the superclass.
 */
package unnamed;

public final class Sha256EcdsaSignature extends SmartCardSignature {
    public Sha256EcdsaSignature() {
        super(KeyIdentifier.ECDSA_SHA256);
    }
}
