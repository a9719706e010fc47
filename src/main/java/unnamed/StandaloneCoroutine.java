/*
 * A coroutine job that passes a failure nobody handled, with its context, to
 * UtilityFunctions.handleUncaught; a handled failure is ignored here.
 */
package unnamed;

/**
 * The job of a launched coroutine. A failure that no parent handled goes to the uncaught handler.
 */
public final class StandaloneCoroutine extends CoroutineBase {
    public StandaloneCoroutine(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }

    @Override
    public void handleException(Throwable cause, boolean handled) {
        if (!handled) {
            UtilityFunctions.handleUncaught(this.context, cause);
        }
    }
}
