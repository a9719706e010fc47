/*
 * Success response wrapping one value, compared, hashed and printed by that value.
 */
package unnamed;

public final class SuccessResult3 implements CardResponse {
    /**
     * Must not be null, because equals and hashCode call methods on it directly.
     */
    public final Object value;

    public SuccessResult3(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult3) || !this.value.equals(((SuccessResult3) obj).value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(value=" + this.value + ")";
    }
}
