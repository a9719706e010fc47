/*
 * A base for context elements that handle uncaught coroutine failures; every subclass registers
 * under the one shared KEY, whose toString reads CoroutineExceptionHandler.
 */
package unnamed;

/** A context element that takes the failures of coroutines no parent handles. */
public abstract class ExceptionHandlerElement extends ContextBase {
    public static final ContextKey KEY = new ContextKey() {
        @Override
        public String toString() {
            return "CoroutineExceptionHandler";
        }
    };

    public ExceptionHandlerElement() {
        super(KEY);
    }

    public abstract void handleException(CoroutineContext context, Throwable exception);
}
