/*
 * Forwards apply unchanged to container, which must be assigned before the first call or apply
 * throws NullPointerException.
 */
package unnamed;

/**
 * The container of a filled field (kind 2).
 */
public final class FilledContainer implements BinaryAction {
    public final byte kind;
    public Content container;

    public FilledContainer(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        return this.container.apply(composer, changed);
    }
}
