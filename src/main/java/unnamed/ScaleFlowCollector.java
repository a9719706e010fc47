/*
 * A coroutine body that jumps a transition straight to its end. It calls updateToTime with time 0
 * and true, ignores its scope and completion arguments, and returns Unit without suspending.
 */
package unnamed;

import kotlin.Unit;

/**
 * The coroutine that moves a transition's animations on. There is no frame clock here, so the
 * transition is moved to the end of its animations at once, as with an animation duration scale of 0.
 */
public final class ScaleFlowCollector implements BinaryAction {
    public final TransitionAnimationState transition;

    public ScaleFlowCollector(TransitionAnimationState transition, Object completion) {
        this.transition = transition;
    }

    @Override
    public Object apply(Object scope, Object completion) {
        transition.updateToTime(0L, true);
        return Unit.INSTANCE;
    }
}
