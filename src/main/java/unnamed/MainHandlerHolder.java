/*
 * Creates an asynchronous Handler for the main looper while the class initialises, calling
 * Handler.createAsync through reflection. Any failure is captured as a Kotlin Result failure and
 * reduced to null, so it never escapes the static initialiser.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

public abstract class MainHandlerHolder {

    public static final int mode;

    private static volatile Choreographer choreographer;

    public static final Handler createAsync(Looper looper) {
        try {
            Object handler = Handler.class.getDeclaredMethod("createAsync", Looper.class).invoke(null, looper);
            return (Handler) handler;
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked or not, without wrapping it again.
            throw sneakyThrow(thrown);
        }
    }

    static {
        mode = 0;
        Object result;
        try {
            result = new HandlerWrapper(createAsync(Looper.getMainLooper()));
        } catch (Throwable e) {
            result = UtilityFunctions.createFailure(e);
        }
        // A captured failure becomes null here instead of being thrown.
        HandlerWrapper main = (HandlerWrapper) (result instanceof kotlin.Result.Failure ? null : result);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception pass without being declared. The return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
