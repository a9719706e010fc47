package unnamed;

/**
 * State 0 starts the body, and state 1 returns the result and moves to 2. Any resume in another
 * state is reported as already completed.
 */
public final class ResumableCoroutine extends Continuation2 {
    public byte state;
    public final gd0 body;
    public final vu context;

    @Override
    public final Object resumeWith(Object result) {
        byte state = this.state;
        if (state != 0) {
            if (state == 1) {
                this.state = 2;
                p90.T(result);
                return result;
            }
            ErrorReporter.illegalState("This coroutine had already completed");
            return null;
        }
        this.state = 1;
        p90.T(result);
        gd0 body = this.body;
        s82.v(2, body);
        return body.h(this.context, this);
    }

    public ResumableCoroutine(vu completion, sv coroutineContext, gd0 body, vu context) {
        super(completion, coroutineContext);
        this.body = body;
        this.context = context;
    }
}
