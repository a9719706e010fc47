/*
 * Holds one kind value, narrowed from int to byte in the constructor, so values above 127 wrap,
 * e.g. 200 becomes -56.
 */
package unnamed;

/**
 * Validator's constant lambda (kind 0). Only the kind is known: no caller runs it, and its body is
 * not in the first commit.
 */
public final class ConstantLambdas {
    public final byte kind;

    public ConstantLambdas(int kind) {
        this.kind = (byte) kind;
    }
}
