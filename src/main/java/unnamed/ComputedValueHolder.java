/*
 * Wraps a Transformer as a ValueComputer: compute hands the context straight to the transformer's
 * apply, and equals and hashCode both go through that transformer, so two holders compare equal
 * exactly when their transformers do.
 */
package unnamed;

public final class ComputedValueHolder implements ValueComputer {
    public final Transformer compute;

    public ComputedValueHolder(Transformer transformer) {
        this.compute = transformer;
    }

    @Override // unnamed.ValueComputer
    public final Object compute(ComputeContext computeContext) {
        return this.compute.apply(computeContext);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ComputedValueHolder) && ObjectUtils.areEqual(this.compute, ((ComputedValueHolder) obj).compute);
    }

    public final int hashCode() {
        return this.compute.hashCode();
    }

    public final String toString() {
        return "ComputedValueHolder(compute=" + this.compute + ')';
    }
}
