/*
 * Closes one of three kinds of resource, chosen by kind. Kind 0 unlinks a death recipient from a
 * binder. Kind 1 zeroes three byte arrays. Any other kind closes a key provider backend and then
 * shuts down its scheduler. The fields are untyped and are cast differently for each kind, so
 * callers must store exactly the types the matching branch expects.
 */
package unnamed;

import android.os.IBinder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ClosableResource implements AutoCloseable {

    public final byte kind;

    public Object resource;

    public Serializable closed;

    public Object callback;

    @Override
    public final void close() {
        switch (kind) {
            case 0:
                // The compare-and-set lets only the first close proceed. Repeated or concurrent
                // calls return at once without unlinking again.
                if (!((AtomicBoolean) closed).compareAndSet(false, true)) {
                    return;
                }
                try {
                    ((IBinder) resource).unlinkToDeath((DeathRecipientHolder) callback, 0);
                    return;
                } catch (RuntimeException unused) {
                    // Ignored: the recipient may no longer be linked.
                    return;
                }
            case 1:
                // For kind 1, resource, callback and closed all hold byte arrays. This kind has no
                // closed flag, so every call zeroes all three arrays again.
                byte[] bArr = (byte[]) resource;
                Arrays.fill(bArr, 0, bArr.length, (byte) 0);
                byte[] bArr2 = (byte[]) callback;
                Arrays.fill(bArr2, 0, bArr2.length, (byte) 0);
                byte[] bArr3 = (byte[]) closed;
                Arrays.fill(bArr3, 0, bArr3.length, (byte) 0);
                return;
            // Any kind other than 0 and 1 ends up here. The backend is closed before shutdownNow,
            // which also interrupts tasks that are already running.
            default:
                if (!((AtomicBoolean) closed).compareAndSet(false, true)) {
                    return;
                }
                ((ExternalKeyProviderBackend) callback).close();
                ((ScheduledExecutorService) resource).shutdownNow();
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                // Only kind 2 reports its closed flag. Every other kind uses Object's default
                // text.
                return "ExternalKeyProviderRuntime(closed=" + ((AtomicBoolean) closed).get() + ")";
            default:
                return super.toString();
        }
    }

    public ClosableResource(byte b) {
        kind = b;
    }
}
