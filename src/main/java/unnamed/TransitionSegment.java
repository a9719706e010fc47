/*
 * An immutable pair of states. isTransitioningTo matches both ends with Objects.equals, so null
 * matches null, and order matters: (a, b) does not match (b, a).
 */
package unnamed;

import java.util.Objects;

/**
 * The step a transition is taking, from initialState to targetState.
 */
public final class TransitionSegment {
    public final Object initialState;
    public final Object targetState;

    public TransitionSegment(Object initialState, Object targetState) {
        this.initialState = initialState;
        this.targetState = targetState;
    }

    public boolean isTransitioningTo(Object from, Object to) {
        return Objects.equals(from, this.initialState) && Objects.equals(to, this.targetState);
    }
}
