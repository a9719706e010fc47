/*
 * Holds one mutable float multiplier and compares it with Float.compare, so NaN equals NaN and 0.0
 * differs from -0.0; hashCode uses Float.hashCode to stay consistent with that.
 */
package unnamed;

public final class BaselineShift {
    public float multiplier;

    @Override
    public final boolean equals(Object other) {
        float multiplier = this.multiplier;
        return other instanceof BaselineShift
                && Float.compare(multiplier, ((BaselineShift) other).multiplier) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.multiplier);
    }

    @Override
    public final String toString() {
        return "BaselineShift(multiplier=" + this.multiplier + ")";
    }
}
