package unnamed;

/**
 * Cancellation cause used when a coroutine scope leaves the composition.
 */
public final class ScopeLeftException extends CoroutineCancellationException {

    public ScopeLeftException(byte kind) {
        // Kind 1 picks the generic scope message; every other kind names rememberCoroutineScope.
        super(kind == 1 ? "The coroutine scope left the composition" : "rememberCoroutineScope left the composition", (byte) 1);
    }
}
