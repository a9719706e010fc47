/*
 * One-shot suspend step: the first call runs body, one resumption returns its result, and any
 * further call reports completion.
 */
package unnamed;

public final class ResumableCoroutine extends Continuation2 {
    public byte state;
    public final BinaryAction body;
    public final Continuation context;

    @Override
    public final Object invokeSuspend(Object result) {
        // State 0 means not started, 1 means body started, and 2 means finished. Any state besides
        // 0 and 1 reaches illegalState.
        byte state = this.state;
        if (state != 0) {
            if (state == 1) {
                this.state = 2;
                UtilityFunctions.throwCause(result);
                return result;
            }
            ErrorReporter.illegalState("This coroutine had already completed");
            return null;
        }
        this.state = 1;
        // throwCause is applied to result before body runs and, on resumption, before result is
        // returned.
        UtilityFunctions.throwCause(result);
        BinaryAction body = this.body;
        // body must take two arguments, and this instance is passed as the second.
        UtilityFunctions.checkFunctionArity(2, body);
        return body.apply(this.context, this);
    }

    public ResumableCoroutine(Continuation completion, CoroutineContext coroutineContext, BinaryAction body, Continuation context) {
        super(completion, coroutineContext);
        this.body = body;
        this.context = context;
    }
}
