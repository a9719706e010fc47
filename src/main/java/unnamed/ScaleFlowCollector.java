package unnamed;

import kotlin.Unit;

/**
 * The coroutine that moves a transition's child animations on. There is no frame clock here, so
 * each child animation takes its target value at once.
 */
public final class ScaleFlowCollector implements BinaryAction {
    public final StateTransition transition;

    public ScaleFlowCollector(StateTransition transition, Object completion) {
        this.transition = transition;
    }

    @Override
    public Object apply(Object scope, Object completion) {
        for (Object animation : transition.animations) {
            ((TransitionAnimation) animation).settle();
        }
        return Unit.INSTANCE;
    }
}
