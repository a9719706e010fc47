/*
 * Coroutine job that is also a channel: every send, receive, trySend, tryReceive and iterator call
 * goes straight to the delegate ChannelBuffer. Cancelling closes the buffer with the cause and
 * then cancels the coroutine. Normal completion closes the buffer with no cause and ignores the
 * result. A failure is first offered to the buffer through close. It goes to the uncaught handler
 * of the coroutine's context only when the buffer does not take it and it was not already handled.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CoroutineSupervisorJob extends CoroutineBase implements MessageChannel, ProducerHandle {

    public ChannelBuffer delegate;

    @Override
    public final void cancelInner(CancellationException cause) {
        delegate.close(cause, true);
        cancelCoroutine(cause);
    }

    @Override
    public final void cancel(CancellationException cause) {
        Object obj = getState();

        // A job that has already failed or is already cancelling ignores a second cancel.
        if (obj instanceof FailedState || (obj instanceof FinishingState && ((FinishingState) obj).isCancelling())) {
            return;
        } else {
            // A null cause is replaced by a JobCancelledException built from this job's
            // cancellation message.
            if (cause == null)
                cause = new JobCancelledException(cancellationMessage(), null, this);
            cancelInner(cause);
        }
    }

    @Override
    public final Object send(Continuation continuation, Object element) {
        return delegate.send(continuation, element);
    }

    @Override
    public final void handleException(Throwable throwable, boolean handled) {
        if (!delegate.close(throwable, false)) {
            if (handled)
                return;
            UtilityFunctions.handleUncaught(context, throwable);
        }
    }

    @Override
    public final MessageIterator iterator() {
        return delegate.iterator();
    }

    @Override
    public final Object tryReceive() {
        return delegate.tryReceive();
    }

    @Override
    public final Object trySend(Object element) {
        return delegate.trySend(element);
    }

    @Override
    public final Object receive(Continuation continuation) {
        return delegate.receive(continuation);
    }

    @Override
    public final void completeWith(Object result) {
        delegate.close(null, false);
    }

    public CoroutineSupervisorJob(CoroutineContext parent, boolean active) {
        super(parent, active);
    }
}
