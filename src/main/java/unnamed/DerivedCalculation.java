/*
 * Supplies the value of a derived state by reading one animation field.
 */
package unnamed;

/**
 * The calculation of a derived state: kind 1 the placeholder alpha, kind 2 the prefix/suffix
 * alpha, both read from their animation.
 */
public final class DerivedCalculation implements Action {
    public final byte kind;
    public TransitionAnimation animation;

    public DerivedCalculation(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Both kinds read the same field, so animation must be set before invoke; any other kind
        // reaches noWhenBranchMatched.
        switch (this.kind) {
            case 1:
            case 2:
                return this.animation.getValue();
            default:
                Assertions.noWhenBranchMatched();
                return null;
        }
    }
}
