/*
 * Lifecycle object that a launched effect remembers. attach builds a scope from the stored context
 * and launches block in it; dispose and onComplete cancel the job and clear it. At most one job is
 * held, so an attach while a job is still held cancels that job first.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/**
 * A launched effect: when it enters the composition it starts block(coroutineScope, continuation)
 * in a coroutine; leaving cancels it.
 */
public final class LaunchedEffectJob implements Lifecycle {
    public final BinaryAction block;
    public final CoroutineContext context;
    /**
     * The running coroutine; null before attach and after dispose or onComplete.
     */
    public Job job;

    public LaunchedEffectJob(CoroutineContext context, BinaryAction block) {
        this.context = context;
        this.block = block;
    }

    @Override
    public void attach() {
        // A second attach without a dispose in between cancels the earlier job, so two never run
        // at once.
        if (job != null) {
            job.cancel(new CancellationException("Old job was still running!"));
        }
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(context);
        // EmptyCoroutineContext adds nothing to the scope's context, and CoroutineStart.DEFAULT
        // schedules the block right away on that context's dispatcher.
        job = BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> block.apply(coroutineScope, continuation));
    }

    @Override
    public void dispose() {
        if (job != null) {
            job.cancel(new CancellationException("The coroutine scope left the composition"));
        }
        // Cleared so that a second dispose, or a later attach, finds no job to cancel.
        job = null;
    }

    @Override
    public void onComplete() {
        if (job != null) {
            job.cancel(new CancellationException("The coroutine scope left the composition"));
        }
        // Same teardown as dispose, so either callback ends the effect.
        job = null;
    }
}
