package unnamed;

/**
 * Two shared instances. With d = 0, context access and resume throw; otherwise the empty context
 * is returned and results are ignored.
 */
public final class wq implements Continuation {
    public static final wq e = new wq((byte) 0);
    public static final wq f = new wq((byte) 1);
    public final byte d;

    public wq(byte b) {
        d = b;
    }

    private final void a(Object o) {}

    @Override
    public final CoroutineContext getContext() {
        switch (d) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return EmptyContext.INSTANCE;
        }
    }

    @Override
    public final void resumeWith(Object o) {
        switch (d) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return;
        }
    }

    @Override
    public String toString() {
        switch (d) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }
}
