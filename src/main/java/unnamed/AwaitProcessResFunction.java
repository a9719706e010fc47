/*
 * Function reference of arity 3 that unwraps an awaited result: a FailedResult has its cause
 * thrown, any other response is returned unchanged, and the holder and param arguments play no
 * part in what comes back.
 */
package unnamed;

public final class AwaitProcessResFunction extends FunctionReference implements ComposableFunction {
    public static final AwaitProcessResFunction INSTANCE = new AwaitProcessResFunction(3, StateJob.class,
            "onAwaitInternalProcessResFunc",
            "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object holder, Object param, Object response) {
        try {
            StateJob responseHolder = (StateJob) holder;
            int flags = StateJob.flags;
            if (response instanceof FailedResult) {
                throw ((FailedResult) response).cause;
            }
            return response;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the very throwable caught, checked or not, without wrapping it;
            // its return type only lets this line be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    public AwaitProcessResFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
