/*
 * A SmartCardSignature constructed with KeyIdentifier.RSA_PSS_SHA384; all signing behaviour comes
 * from the superclass.
 */
package unnamed;

public final class Sha384RsaPssSignature extends SmartCardSignature {
    public Sha384RsaPssSignature() {
        super(KeyIdentifier.RSA_PSS_SHA384);
    }
}
