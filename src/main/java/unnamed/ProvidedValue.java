/*
 * Pairs a local's key with the value it takes; both are fixed at construction.
 */
package unnamed;

/**
 * A value given to a composition local for the content below a provider.
 */
public final class ProvidedValue {
    public final LocalKey key;
    public final Object value;

    public ProvidedValue(LocalKey key, Object value) {
        this.key = key;
        this.value = value;
    }
}
