/*
 * Failure result that carries a reason string, with equality, hash and text based only on that
 * reason.
 */
package unnamed;

public final class FailureResult3 implements Result {
    public String reason;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FailureResult3) {
                FailureResult3 failure = (FailureResult3) other;
                String reason = this.reason;
                String otherReason = failure.reason;
                if (reason.equals(otherReason)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.concat("Failed(reason=", this.reason, ")");
    }
}
