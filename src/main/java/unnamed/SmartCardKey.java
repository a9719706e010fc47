package unnamed;

import java.security.PrivateKey;

/**
 * A private key that stays on the card: signer.apply(KeyIdentifier, digest) returns the card's
 * signature of the digest (ECDSA as the raw r||s value).
 */
public final class SmartCardKey implements PrivateKey {
    public final String algorithm;
    public final BinaryAction signer;

    public SmartCardKey(String algorithm, BinaryAction signer) {
        this.algorithm = algorithm;
        this.signer = signer;
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }
}
