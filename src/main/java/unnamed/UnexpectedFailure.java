/*
 * Provides one shared marker instance whose only behaviour is its fixed string form.
 */
package unnamed;

public final class UnexpectedFailure {
    public static final UnexpectedFailure INSTANCE = new UnexpectedFailure();

    private UnexpectedFailure() {
    }

    @Override
    public String toString() {
        return "UnexpectedFailure";
    }
}
