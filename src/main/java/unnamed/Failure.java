/*
 * A card response holding a FailureKind. Two failures are equal when they are the same object or
 * their kinds are the same reference, and the hash and text come from the kind.
 */
package unnamed;

public final class Failure implements CardResponse {
    public FailureKind kind;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof Failure && this.kind == ((Failure) other).kind;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.kind.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(kind=" + this.kind + ")";
    }
}
