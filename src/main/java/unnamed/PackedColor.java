/*
 * Equality and hashing both use the packed long, so two boxes of the same colour bits are
 * interchangeable as map keys.
 */
package unnamed;

/** A colour as a boxed value: the packed colour long. */
public final class PackedColor {
    public final long value;

    public PackedColor(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PackedColor && ((PackedColor) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}
