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

    public static float lerp(float start, float stop, float fraction) {
        return (1.0f - fraction) * start + fraction * stop;
    }

    // The text's ISO-8859-1 bytes, or null when a character has no such byte.
    public static byte[] latin1BytesOrNull(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 255) {
                return null;
            }
        }
        return text.getBytes(kotlin.text.Charsets.ISO_8859_1);
    }
}
