/*
 * Keeps the nonce random source in one untyped mutable field.
 */
package unnamed;

/**
 * Holds the SecureRandom that OCSP nonces are drawn from.
 */
public final class RandomHolder {
    public Object random;
}
