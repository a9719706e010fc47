/*
 * Re-enters the controller's awaitReady with a zero argument each time it is resumed, after saving
 * the result and flagging the label; the answer is either returned at once or delivered later to
 * the completion.
 */
package unnamed;

public final class ResumableContinuation extends Continuation2 {
    /**
     * Holds the value passed in on the latest resume.
     */
    public Object _result;
    public int label;
    /**
     * Controller whose awaitReady is called again on every resume.
     */
    public final UsbCardReaderController this$0;

    public ResumableContinuation(UsbCardReaderController usbCardReaderController, Continuation completion) {
        super(completion);
        this.this$0 = usbCardReaderController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this._result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // awaitReady is a Kotlin suspend function: an answer that comes later goes on to completion.
        Object ready = this.this$0.awaitReady(0L, new kotlin.coroutines.Continuation<Boolean>() {
            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                // Carries no dispatcher or job, so resumption runs wherever awaitReady calls back.
                return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object outcome) {
                completion.resumeWith(outcome);
            }
        });
        // Swaps the library's suspension marker for the local one, so callers test a single
        // sentinel; any other value is the ready answer itself.
        return ready == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? CoroutineSingletons.COROUTINE_SUSPENDED : ready;
    }
}
