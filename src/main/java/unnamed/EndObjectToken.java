package unnamed;

public final class EndObjectToken {
    public final int startOffset;
    public final int endOffset;

    public EndObjectToken(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // Requires a start of zero or more and an end no smaller than the start. An empty range
        // with equal offsets is allowed.
        if (startOffset < 0 || endOffset < startOffset) {
            ErrorReporter.report("Failed requirement.");
            throw null;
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
            if (this.startOffset != var2.startOffset) {
                return false;
            } else {
                return this.endOffset == var2.endOffset;
            }
        }
    }

    @Override
    public final int hashCode() {
        // For example, offsets 2 and 5 hash to 2 * 31 + 5 = 67.
        int result = Integer.hashCode(this.startOffset) * 31;
        return Integer.hashCode(this.endOffset) + result;
    }

    @Override
    public final String toString() {
        return Helpers.joinTwo(this.startOffset, this.endOffset, "Range(start=", ", endExclusive=", ")");
    }
}
