/*
 * binderDied is called when the watched binder dies. It releases the registry held in the public
 * field, which must be set by then.
 */
package unnamed;

import android.os.IBinder;

/** Cancels an external-key operation when the caller's callback binder dies. */
public final class DeathRecipientHolder implements IBinder.DeathRecipient {
    public AppComponentRegistry registry;

    @Override
    public void binderDied() {
        registry.release();
    }
}
