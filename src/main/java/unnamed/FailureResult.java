/*
 * Failure outcome pairing a status kind with an exception. Equality and hash use kind only, so two
 * failures of the same kind with different exceptions compare equal, and toString leaves the
 * exception out.
 */
package unnamed;

public final class FailureResult implements CoreOutcome {
    public BridgeStatus kind;
    public Throwable exception;

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FailureResult)) {
            return false;
        }
        final FailureResult Failure = (FailureResult) o;
        return this.kind == Failure.kind;
    }

    @Override
    public final int hashCode() {
        return kind.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(kind=" + this.kind + ')';
    }
}
