package unnamed;

import kotlin.ResultKt;

public final class UtilityFunctions {
    private UtilityFunctions() {
    }

    public static void throwCause(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object wrapThrowable(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void checkFunctionArity(int arity, Object function) {
        if (function instanceof ArityProvider && ((ArityProvider) function).getArity() != arity) {
            throw new ClassCastException(function.getClass().getName() + " cannot be cast to a function of arity " + arity);
        }
    }

    // A coroutine failure that nobody handles goes to the current thread's uncaught-exception
    // handler.
    public static void handleUncaught(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
