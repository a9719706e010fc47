/*
 * Single-method callback that receives an operation's result as an untyped Object.
 */
package unnamed;

/**
 * Receives the outcome of one PIN-channel operation.
 */
public interface BlockCallback {
    void onResult(Object result);
}
