package unnamed;

public final class PendingSession implements SessionState {
    public CardSession owner;

    @Override
    public final String toString() {
        // The text is fixed and does not depend on owner.
        return "Ready";
    }
}
