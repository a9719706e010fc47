/*
 * StateJob.resultFor creates it, because isCompleted treats any raw IncompleteState as still
 * running.
 */
package unnamed;

// Holds a final value that is itself an incomplete-state object, so it is not taken for one.
public final class StateBox {
    public final IncompleteState state;

    public StateBox(IncompleteState state) {
        this.state = state;
    }
}
