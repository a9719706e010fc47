/*
 * Holds the state and reason an animation ended with, and prints them as
 * AnimationResult(endReason=..., endState=...).
 */
package unnamed;

public final class AnimationResult {

    public AnimationState endState;
    public AnimationEndReason endReason;

    @Override
    public final String toString() {
        final AnimationEndReason endReason = this.endReason;
        final AnimationState endState = this.endState;
        final StringBuilder sb = new StringBuilder("AnimationResult(endReason=");
        sb.append(endReason);
        sb.append(", endState=");
        sb.append(endState);
        sb.append(")");
        return sb.toString();
    }
}
