/*
 * Wraps one float bias as a value type. Float.compare makes NaN equal to itself and keeps 0.0
 * apart from -0.0, matching Float.hashCode.
 */
package unnamed;

public final class HorizontalBias2 {
    public final float bias;

    public HorizontalBias2(float bias) {
        this.bias = bias;
    }

    public final boolean equals(Object other) {
        return this == other || (other instanceof HorizontalBias2 && Float.compare(this.bias, ((HorizontalBias2) other).bias) == 0);
    }

    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    /**
     * A bias of 0.5 prints as "Vertical(bias=0.5)".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Vertical(bias=");
        sb.append(this.bias);
        sb.append(")");
        return sb.toString();
    }
}
