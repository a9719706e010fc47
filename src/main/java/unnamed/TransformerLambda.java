package unnamed;

/**
 * Semantics blocks, chosen by kind; kind 5 (the only one made) sets no property: the node it is
 * given to only merges its descendants' semantics.
 */
public final class TransformerLambda implements Transformer {
    public final byte kind;

    public TransformerLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object config) {
        return kotlin.Unit.INSTANCE;
    }
}
