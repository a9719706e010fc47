/*
 * apply gets the job of the scope it runs in, registers a completion handler that clears the
 * field's text, then suspends until it is cancelled. The clearing therefore runs however the job
 * ends.
 */
package unnamed;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Launched effect of a code field (kind 1): it waits until it leaves the composition, and the
 * entered code is wiped then.
 */
public final class HolderCallback implements BinaryAction {
    public final byte kind;
    public PinFieldState holder;

    public HolderCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object coroutineScope, Object continuation) {
        // holder is read once, before the suspension; the handler clears that field even if holder
        // is replaced later.
        PinFieldState field = this.holder;
        Job job = (Job) ((CoroutineScope) coroutineScope).getCoroutineContext().get(Job.Key);
        job.invokeOnCompletion(cause -> {
            field.setText("");
            return kotlin.Unit.INSTANCE;
        });
        return DelayKt.awaitCancellation((kotlin.coroutines.Continuation) continuation);
    }
}
