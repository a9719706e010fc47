/*
 * Value pair of a nullable size and a tint, equal when both fields match; hashCode treats a null
 * size as 0 but calls tint's hashCode directly, so tint must be set before hashing.
 */
package unnamed;

public final class SizeTint {
    public Float size;
    public TintValue tint;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SizeTint) {
            SizeTint other = (SizeTint) o;
            if (ObjectUtils.equal(other.size, this.size) && ObjectUtils.equal(other.tint, this.tint)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Float size = this.size;
        int hash = Helpers.hashStep(0, (size != null ? size.hashCode() : 0) * 31, 31);
        return this.tint.hashCode() + hash;
    }
}
