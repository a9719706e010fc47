/*
 * Immutable offset range whose toString treats end as exclusive, equal when both offsets match.
 */
package unnamed;

public final class EndObjectToken {
    public final int start;
    public final int end;

    public EndObjectToken(int startOffset, int endOffset) {
        this.start = startOffset;
        this.end = endOffset;
        // A negative start or an end before start is rejected: (3, 2) throws
        // IllegalArgumentException while (3, 3) is accepted as an empty range.
        if (startOffset < 0 || endOffset < startOffset) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EndObjectToken)) {
            return false;
        } else {
            EndObjectToken var2 = (EndObjectToken) other;
            if (this.start != var2.start) {
                return false;
            } else {
                return this.end == var2.end;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns its argument, so this is 31 * start + end, e.g. (2, 5) gives
        // 67.
        int result = Integer.hashCode(this.start) * 31;
        return Integer.hashCode(this.end) + result;
    }

    @Override
    public final String toString() {
        return "Range(start=" + this.start + ", endExclusive=" + this.end + ")";
    }
}
