/*
 * Carries only a kind byte; the constructor keeps the int's low 8 bits.
 */
package unnamed;

/**
 * Blocks of Validator's composable singletons taking (composer, changed), selected by kind. Only
 * the kind is known: no caller runs it, and its body is not in the first commit.
 */
public final class ContentLambdas {
    public final byte kind;

    public ContentLambdas(int kind) {
        this.kind = (byte) kind;
    }
}
