package unnamed;

import kotlin.Unit;

/**
 * The coroutine that moves a transition's child animations on. There is no frame clock here, so
 * each child animation takes its target value at once (a TransitionAnimationState is moved to the
 * end of its animations, as with an animation duration scale of 0).
 */
public final class ScaleFlowCollector implements BinaryAction {
    public final Object transition;

    public ScaleFlowCollector(Object transition, Object completion) {
        this.transition = transition;
    }

    @Override
    public Object apply(Object scope, Object completion) {
        if (transition instanceof TransitionAnimationState) {
            ((TransitionAnimationState) transition).updateToTime(0L, true);
            return Unit.INSTANCE;
        }
        for (Object animation : ((StateTransition) transition).animations) {
            ((TransitionAnimation) animation).settle();
        }
        return Unit.INSTANCE;
    }
}
