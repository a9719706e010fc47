/*
 * Wraps a StateFlow and exposes reading only: getValue and collect go straight to it, and nothing
 * here sets its value.
 */
package unnamed;

/** Read-only view of a state flow. */
public final class Animator implements FlowSource {
    public final StateFlow state;

    public Animator(StateFlow state) {
        this.state = state;
    }

    public Object getValue() {
        return this.state.getValue();
    }

    @Override
    public Object collect(FlowSink collector, Continuation continuation) {
        return this.state.collect(collector, continuation);
    }
}
