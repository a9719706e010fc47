package unnamed;

/**
 * Blocks of Validator's composable singletons (kinds 22 to 25), selected by kind. Only the kind is
 * known: no caller runs it, and its body is not in the first commit.
 */
public final class SetterLambdas {
    /**
     * Stored as a byte; the constructor narrows the int, so 22 to 25 fit unchanged.
     */
    public final byte kind;

    public SetterLambdas(int kind) {
        this.kind = (byte) kind;
    }
}
