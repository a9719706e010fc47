/*
 * One class that serves as two shared instances, chosen by kind. COMPLETED (kind 0) rejects every
 * use, while NO_OP accepts resumes and discards them. Use the shared instances rather than
 * constructing new ones.
 */
package unnamed;

/**
 * Two shared instances. With kind = 0, context access and resume throw; otherwise the empty context
 * is returned and results are ignored.
 */
public final class CompletedContinuation implements Continuation {
    public static final CompletedContinuation COMPLETED = new CompletedContinuation((byte) 0);
    public static final CompletedContinuation NO_OP = new CompletedContinuation((byte) 1);
    public final byte kind;

    public CompletedContinuation(byte b) {
        kind = b;
    }

    private final void a(Object o) {}

    @Override
    public final CoroutineContext getContext() {
        // Only kind 0 throws; every other kind, including values above 1, returns the empty
        // context.
        switch (kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return EmptyContext.INSTANCE;
        }
    }

    @Override
    public final void resumeWith(Object o) {
        // Kind 0 throws, so resuming a finished continuation fails at once; every other kind drops
        // the result.
        switch (kind) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return;
        }
    }

    @Override
    public String toString() {
        // Kind 0 returns the same text as its exception message; other kinds use Object's default
        // text.
        switch (kind) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }
}
