package unnamed;

/** Told once when an external-key operation is cancelled. */
public interface CancelHandler {
    void cancel();
}
