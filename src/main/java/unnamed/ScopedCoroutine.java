/*
 * Sends a block's outcome straight back to the suspended caller. A normal completion hands its
 * value to the caller's resumeWith. An exception is first wrapped as a failure result and then
 * resumed the same way, so the caller sees it as a failed value.
 */
package unnamed;

/**
 * The coroutine of a block run in another context on behalf of a suspended caller: its end, value
 * or failure, resumes the caller.
 */
public final class ScopedCoroutine extends CoroutineBase {
    public final Handle caller;

    public ScopedCoroutine(CoroutineContext context, Handle caller) {
        super(context, true);
        this.caller = caller;
    }

    @Override
    public boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public void completeWith(Object value) {
        this.caller.resumeWith(value);
    }

    @Override
    public void handleException(Throwable cause, boolean handled) {
        this.caller.resumeWith(UtilityFunctions.createFailure(cause));
    }
}
