/*
 * An int pair equal when both fields match; the hash is 31 × value + endExclusive, so value 2 and
 * end 5 give 67.
 */
package unnamed;

public final class DecimalToken {
    public int value;
    public int endExclusive;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DecimalToken)) {
            return false;
        }
        DecimalToken DecimalToken = (DecimalToken) obj;
        return this.value != DecimalToken.value ? false : this.endExclusive == DecimalToken.endExclusive;
    }

    public final int hashCode() {
        return Integer.hashCode(this.endExclusive) + Integer.hashCode(this.value) * 31;
    }

    public final String toString() {
        return "DecimalToken(value=" + this.value + ", endExclusive=" + this.endExclusive + ")";
    }
}
