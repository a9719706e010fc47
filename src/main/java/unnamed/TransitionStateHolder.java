/*
 * A plain holder whose kind is fixed at construction; both state fields are assigned later and
 * start null.
 */
package unnamed;

/**
 * The state a transition starts from (kind 9: a plain, non-seekable state): its current state and
 * whether it is running.
 */
public final class TransitionStateHolder {
    public final byte kind;
    public MutableState runningState;
    public MutableState currentState;

    public TransitionStateHolder(byte kind) {
        this.kind = kind;
    }
}
