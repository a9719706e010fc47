/*
 * apply captures the transition and returns a handle whose release empties both its animations and
 * its child transitions; apply does not read the scope argument.
 */
package unnamed;

/**
 * The disposable effect of a transition (kind 24): when it leaves the composition the transition
 * drops its animations.
 */
public final class TransitionCallback implements Transformer {
    public final byte kind;
    public TransitionAnimationState transition;

    public TransitionCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope) {
        // Copied into a local, so assigning a new transition afterwards does not change what the
        // handle clears.
        TransitionAnimationState owner = this.transition;
        return (ResourceHandle) () -> {
            owner.animations.clear();
            owner.childTransitions.clear();
        };
    }
}
