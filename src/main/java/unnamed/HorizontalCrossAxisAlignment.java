/*
 * Wraps one HorizontalBias with value equality: equals compares the wrapped bias through
 * ObjectUtils.equal, and hashCode hashes its float bias, so hashCode needs horizontal to be
 * non-null.
 */
package unnamed;

public final class HorizontalCrossAxisAlignment {
    public HorizontalBias horizontal;

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof HorizontalCrossAxisAlignment && ObjectUtils.equal(this.horizontal, ((HorizontalCrossAxisAlignment)o).horizontal));
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.horizontal.bias);
    }

    @Override
    public final String toString() {
        return "HorizontalCrossAxisAlignment(horizontal=" + this.horizontal + ')';
    }
}
