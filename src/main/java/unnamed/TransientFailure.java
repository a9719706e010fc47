/*
 * Operation result that records one failure and a flag saying whether it is transient. Two
 * failures are equal, and hash alike, exactly when their flags match, and the text form is
 * Failure(isTransient=...).
 */
package unnamed;

public final class TransientFailure implements OperationResult {
    public final boolean isTransient;

    public TransientFailure(boolean isTransient) {
        this.isTransient = isTransient;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransientFailure)) {
            return false;
        }
        return this.isTransient == ((TransientFailure) obj).isTransient;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isTransient);
    }

    @Override
    public final String toString() {
        return "Failure(isTransient=" + this.isTransient + ")";
    }
}
