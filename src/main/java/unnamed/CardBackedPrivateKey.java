package unnamed;

import java.security.PrivateKey;

public final class CardBackedPrivateKey implements PrivateKey {
    public String algorithm;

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
