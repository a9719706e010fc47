/*
 * Contract for a decorator whose Content composes itself around the inner block it receives.
 */
package unnamed;

/**
 * A composable content taking the inner content it decorates.
 */
public interface Composable {
    void Content(BinaryAction inner, Scope composer, int changed);
}
