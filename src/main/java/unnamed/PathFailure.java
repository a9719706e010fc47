/*
 * Holds one mutable reason and prints it in toString; an unset reason prints as null.
 */
package unnamed;

/**
 * Verification failed at one step of the signature path.
 */
public final class PathFailure {
    public PathReason reason;

    @Override
    public String toString() {
        return "PathFailure(reason=" + this.reason + ")";
    }
}
