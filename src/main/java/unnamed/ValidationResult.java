/*
 * An immutable pair whose two fields are set once in the constructor and are then read directly by
 * callers.
 */
package unnamed;

/**
 * What the OCSP step of a revocation check ended with: the response found (or null), and whether
 * it stopped for lack of a nonce.
 */
public final class ValidationResult {
    public final Object value;
    public final boolean flag;

    public ValidationResult(Object value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
