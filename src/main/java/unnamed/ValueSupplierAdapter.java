/*
 * Computes its result by returning valueHolder's current value; the scope argument is ignored.
 */
package unnamed;

public final class ValueSupplierAdapter implements ValueComputer {
    public MutableState valueHolder;

    @Override
    public final Object compute(ComputeContext scope) {
        return valueHolder.getValue();
    }
}
