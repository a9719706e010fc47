/*
 * Holds one IME action callback, which is null until set.
 */
package unnamed;

/**
 * The user's callbacks for IME actions; callback runs for the Go action (code 2).
 */
public final class KeyboardActions {
    public Transformer callback;
}
