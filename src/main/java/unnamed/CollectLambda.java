/*
 * Transform that forwards each upstream value straight to action.
 */
package unnamed;

/**
 * The transform of a collecting flow: runs action on each value; emitting nothing further.
 */
public final class CollectLambda implements BinaryAction {
    public final BinaryAction action;
    public final Continuation completion;

    public CollectLambda(BinaryAction action, Continuation completion) {
        this.action = action;
        this.completion = completion;
    }

    /** value is the upstream value, continuation the collecting coroutine. */
    @Override
    public Object apply(Object value, Object continuation) {
        // Both arguments and the result pass through unchanged, so a suspension marker from action
        // suspends the collecting coroutine too.
        return this.action.apply(value, continuation);
    }
}
