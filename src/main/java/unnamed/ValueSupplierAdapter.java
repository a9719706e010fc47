package unnamed;

public final class ValueSupplierAdapter implements ValueSupplier {
    /**
     * Each get ignores the scope and reads the holder's current value.
     */
    public ValueHolder valueHolder;

    @Override
    public final Object get(Scope scope) {
        return valueHolder.getValue();
    }
}
