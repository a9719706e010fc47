/*
 * A SmartCardSignature constructed with KeyIdentifier.RSA_PSS_SHA256; all signing behaviour comes
 * from the superclass.
 */
package unnamed;

public final class Sha256RsaPssSignature extends SmartCardSignature {
    public Sha256RsaPssSignature() {
        super(KeyIdentifier.RSA_PSS_SHA256);
    }
}
