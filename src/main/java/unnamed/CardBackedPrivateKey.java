package unnamed;

import java.security.PrivateKey;

/**
 * A private key that stays on the card: signer.apply(KeyIdentifier, digest) returns the card's
 * signature of the digest (ECDSA as the raw r||s value).
 */
public final class CardBackedPrivateKey implements PrivateKey {
    public String algorithm;
    public BinaryAction signer;

    @Override
    public final String getAlgorithm() {
        return this.algorithm;
    }

    /**
     * This key has no encoded form or format, so both getEncoded and getFormat return null.
     */
    @Override
    public final byte[] getEncoded() {
        return null;
    }

    @Override
    public final String getFormat() {
        return null;
    }

    @Override
    public final String toString() {
        return Helpers.concat("CardBackedPrivateKey(algorithm=", this.algorithm, ")");
    }
}
