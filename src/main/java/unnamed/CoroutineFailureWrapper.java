package unnamed;

/**
 * Hands its handler straight to ActionWrapper and adds nothing of its own.
 */
public final class CoroutineFailureWrapper extends ActionWrapper {

    public CoroutineFailureWrapper(BinaryAction handler) {
        super(handler);
    }
}
