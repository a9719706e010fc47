/*
 * Stores only a kind, narrowed to a byte, so values outside -128..127 wrap around.
 */
package unnamed;

/**
 * Validator's shared operation (kind 1). Only the kind is known: no caller runs it, and its body
 * is not in the first commit.
 */
public final class OperationLambdas {
    public final byte kind;

    public OperationLambdas(int kind) {
        this.kind = (byte) kind;
    }
}
