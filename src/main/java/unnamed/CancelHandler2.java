/*
 * Error callback whose kind byte decides what a failure does with the held handle. Kind 0 passes
 * the throwable to a Transformer; any other kind disposes a Disposable. The handle must be set,
 * and be of the type matching the kind, before onError or toString runs, or the cast throws.
 */
package unnamed;

public final class CancelHandler2 implements ErrorCallback {
    public final byte kind;
    public Object handle;

    public CancelHandler2(byte b) {
        this.kind = b;
    }

    @Override
    public final void onError(Throwable throwable) {
        // The same kind switch picks the cast in toString.
        switch (this.kind) {
            case 0: {
                ((Transformer) this.handle).apply(throwable);
                return;
            }
            default: {
                ((Disposable) this.handle).dispose();
                return;
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                return "CancelHandler.UserSupplied[" + ((Transformer) this.handle).getClass().getSimpleName() + "@" + SignatureFactory.identityHash(this) + "]";
            }
            default: {
                return "DisposeOnCancel[" + (Disposable) this.handle + "]";
            }
        }
    }
}
