package unnamed;

import java.util.Objects;

/**
 * A transition between states of a value (here a text field's input phase). animateTo retargets
 * it; with no frame clock it settles at once, so currentState follows the target and every child
 * animation takes its target value. segmentState keeps the last step for choosing specs.
 */
public final class StateTransition {
    public TransitionStateHolder transitionState;
    public MutableState targetState;
    public MutableState segmentState;
    public LongState playTimeNanos;
    public LongState startTimeNanos;
    public MutableState updateChildrenNeeded;
    public StateList animations;
    public StateList transitions;
    public MutableState isSeeking;

    public Object currentState() {
        return this.transitionState.currentState.getValue();
    }

    public void animateTo(Object target, Scope composer, int changed) {
        Object current = currentState();
        if (!Objects.equals(this.targetState.getValue(), target)) {
            this.segmentState.setValue(new TransitionSegment(current, target));
            this.targetState.setValue(target);
            this.startTimeNanos.setValue(Long.MIN_VALUE);
        }
        if (!Objects.equals(current, target)) {
            this.transitionState.runningState.setValue(Boolean.TRUE);
            this.transitionState.currentState.setValue(target);
            this.playTimeNanos.setValue(0L);
            this.transitionState.runningState.setValue(Boolean.FALSE);
        }
        for (Object animation : this.animations) {
            ((TransitionAnimation) animation).settle();
        }
        this.updateChildrenNeeded.setValue(Boolean.FALSE);
    }

    /** Drops the child animations when the transition leaves the composition. */
    public void onDisposed() {
        this.animations.clear();
        this.transitions.clear();
    }
}
