/*
 * A ContextElement that sets its key to the shared KEY, whose toString prints EmptyMarker; kind is
 * passed up to ContextElement.
 */
package unnamed;

/**
 * A context that stands for a state instead of holding elements (kind 0: a remembered scope
 * forgotten before its context was built).
 */
public final class EmptyMarker extends ContextElement {
    public static final ContextKey KEY = new ContextKey() {
        @Override
        public String toString() {
            return "EmptyMarker";
        }
    };

    public EmptyMarker(byte kind) {
        super(kind);
        this.key = KEY;
    }
}
