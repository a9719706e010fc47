/*
 * Restart callback that runs Validator.ContentCard again with the stored content, using the
 * composer argument as its scope, and always returns Unit.
 */
package unnamed;

/**
 * Recomposes Validator.ContentCard with the content of its last run.
 */
public final class CardRestartLambdas implements BinaryAction {
    public final byte kind;
    public Content content;

    public CardRestartLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        Validator.INSTANCE.ContentCard(this.content, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
