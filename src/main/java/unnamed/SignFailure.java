/*
 * A ResultType that holds an untyped error, which may be null when built with no arguments.
 */
package unnamed;

/** A PDF that could not be signed, with why: a card, signature or reader fault. */
public final class SignFailure implements ResultType {
    public Object error;

    public SignFailure() {
    }

    public SignFailure(Object error) {
        this.error = error;
    }
}
