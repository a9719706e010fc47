/*
 * A context element registered under its own KEY that carries a failure callback. The key's
 * toString gives it a readable name, and the base constructor receives 0.
 */
package unnamed;

/**
 * A context element that is told of failures in the remembered scopes created under it, with
 * the scope each came from.
 */
public final class ScopeHolder extends ContextElement {
    public static final ContextKey KEY = new ContextKey() {
        @Override
        public String toString() {
            return "ScopeHolder";
        }
    };

    public final BinaryAction onFailure;

    public ScopeHolder(BinaryAction onFailure) {
        super(0);
        this.key = KEY;
        this.onFailure = onFailure;
    }
}
