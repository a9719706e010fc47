/*
 * Turns a native answer into card data: apply wraps the whole byte array, status byte included, in
 * a new CardDataSource, whatever the kind.
 */
package unnamed;

/**
 * What a successful native answer is opened as: kinds 9, 10 and 11 (connect failure, connected
 * card, card needing activation) all hold the answer as card data.
 */
public final class ResultKs implements Transformer {
    public final byte kind;

    public ResultKs(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object bytes) {
        return new CardDataSource((byte[]) bytes);
    }
}
