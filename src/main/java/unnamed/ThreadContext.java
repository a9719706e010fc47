/*
 * A context element found under KEY that forwards failures: handleException calls the holder's
 * onFailure with the remembered scope and the exception.
 */
package unnamed;

/**
 * The failure handler of one remembered scope: it passes a failure with the scope to its holder.
 */
public final class ThreadContext extends ContextElement {
    public static final ContextKey KEY = new ContextKey() {
        @Override
        public String toString() {
            return "ThreadContext";
        }
    };

    public final ScopeHolder holder;
    public final Object scope;

    public ThreadContext(ScopeHolder holder, Object scope) {
        super(0);
        // Setting the key to the shared KEY is what lets lookups by KEY find this element.
        this.key = KEY;
        this.holder = holder;
        this.scope = scope;
    }

    public void handleException(Throwable exception) {
        holder.onFailure.apply(scope, exception);
    }
}
