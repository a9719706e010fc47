/*
 * Resource handle whose release does nothing: it reads the kind byte but does not act on it, and
 * the private lifecycle methods are empty.
 */
package unnamed;

public final class NoOpCallback implements ResourceHandle {
    public final byte kind;

    public NoOpCallback(byte kind) {
        this.kind = kind;
    }

    private final void onCreate() {
    }

    private final void onResume() {
    }

    private final void onPause() {
    }

    @Override
    public final void release() {
        byte kind = this.kind;
    }
}
