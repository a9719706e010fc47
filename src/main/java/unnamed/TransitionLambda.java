/*
 * invoke returns true if any of three things holds: the currentState holder's value differs from
 * getCurrentState() under Objects.equals, the scope's runningState is true, or hasFinished is
 * true. Evaluation stops at the first true.
 */
package unnamed;

import java.util.Objects;

/**
 * Kind 0: whether a transition still has work: its target differs from its current state, it is
 * running, or its animations wait for an update.
 */
public final class TransitionLambda implements Action {
    public final byte kind;
    public TransitionAnimationState transition;

    public TransitionLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        TransitionAnimationState t = this.transition;
        return !Objects.equals(t.currentState.getValue(), t.getCurrentState())
                || (Boolean) t.scope.runningState.getValue()
                || (Boolean) t.hasFinished.getValue();
    }
}
