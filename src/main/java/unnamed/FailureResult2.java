/*
 * A Result that records a failure by its VerificationError kind. Equality and hashing use only
 * that kind, compared by reference.
 */
package unnamed;

public final class FailureResult2 implements Result {

    public VerificationError kind;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FailureResult2) {
                return this.kind == ((FailureResult2) obj).kind;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if kind was never set.
        return this.kind.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(kind=" + this.kind + ")";
    }
}
