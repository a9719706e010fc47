/*
 * Adapts a property reference to a float supplier: get invokes the reference and converts the
 * resulting Number to float. Equality holds with any object that is both FloatSupplier and
 * FunctionAdapter and exposes an equal function, and hashCode delegates to the reference to match.
 */
package unnamed;

public final class FloatStateWrapper implements FloatSupplier, FunctionAdapter {
    public final PropertyRef state;

    public FloatStateWrapper(final PropertyRef state) {
        this.state = state;
    }

    @Override
    public final float get() {
        return ((Number)this.state.invoke()).floatValue();
    }

    @Override
    public final PropertyRef getFunction() {
        return this.state;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof FloatSupplier) || !(o instanceof FunctionAdapter)) {
            return false;
        }
        return this.state.equals(((FunctionAdapter)o).getFunction());
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode();
    }
}
