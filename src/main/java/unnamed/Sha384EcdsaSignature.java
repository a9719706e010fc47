/*
 * A SmartCardSignature constructed with KeyIdentifier.ECDSA_SHA384; all signing behaviour comes
 * from the superclass.
 */
package unnamed;

public final class Sha384EcdsaSignature extends SmartCardSignature {
    public Sha384EcdsaSignature() {
        super(KeyIdentifier.ECDSA_SHA384);
    }
}
