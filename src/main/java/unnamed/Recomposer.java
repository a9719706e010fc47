/*
 * Shared recomposer state: a lock, a state flow starting at Inactive, and runner references.
 */
package unnamed;

public final class Recomposer {
    public final Object lock = new Object();
    public final StateFlow stateFlow = new StateFlow(RecomposerState.Inactive);
    public CoroutineJob continuation;
    public Object runnerJob;
    public Throwable failure;
}
