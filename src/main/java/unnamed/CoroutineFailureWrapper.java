package unnamed;

/**
 * Hands its handler straight to BinaryActionWrapper and adds nothing of its own.
 */
public final class CoroutineFailureWrapper extends BinaryActionWrapper {

    public CoroutineFailureWrapper(BinaryAction handler) {
        super(handler);
    }
}
