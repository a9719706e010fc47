/*
 * Holds only a kind, narrowed from int to byte by the constructor.
 */
package unnamed;

/**
 * Blocks of Validator's composable singletons for item content (kinds 9 to 15), selected by kind.
 * Only the kind is known: no caller runs it, and its body is not in the first commit.
 */
public final class ItemContentLambdas {
    public final byte kind;

    public ItemContentLambdas(int kind) {
        // Values above 127 wrap negative, so 200 is stored as -56.
        this.kind = (byte) kind;
    }
}
