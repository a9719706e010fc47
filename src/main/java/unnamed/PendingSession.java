package unnamed;

public final class PendingSession implements SessionState {
    public CardConnection connection;

    @Override
    public final String toString() {
        // The text is fixed and does not depend on connection.
        return "Ready";
    }
}
