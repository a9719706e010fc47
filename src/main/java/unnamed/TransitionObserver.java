/*
 * apply compares by identity, so only a write to that exact currentState object sets hasFinished;
 * any other state is ignored, and apply returns Unit.
 */
package unnamed;

/**
 * Snapshot write observer of a transition (kind 1): a write to its target state marks the child
 * animations as needing an update.
 */
public final class TransitionObserver implements Transformer {
    public final byte kind;
    public TransitionAnimationState transition;

    public TransitionObserver(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object state) {
        if (state == this.transition.currentState) {
            this.transition.hasFinished.setValue(Boolean.TRUE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
