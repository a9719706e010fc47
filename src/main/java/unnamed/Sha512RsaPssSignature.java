/*
 * A SmartCardSignature constructed with KeyIdentifier.RSA_PSS_SHA512; all signing behaviour comes
 * from the superclass.
 */
package unnamed;

public final class Sha512RsaPssSignature extends SmartCardSignature {
    public Sha512RsaPssSignature() {
        super(KeyIdentifier.RSA_PSS_SHA512);
    }
}
