/*
 * A connection state that carries only a message string, fixed at construction.
 */
package unnamed;

/** The PIN screen shows message, with a way to try again. */
public final class ErrorState implements ConnectionState {
    public final String message;

    public ErrorState(String message) {
        this.message = message;
    }
}
