/*
 * A FloatProvider that interpolates linearly between two fixed heights, using the progress target
 * supplies on every get.
 */
package unnamed;

/**
 * Kind 9: the least height of a filled text field's label in dp, from 24 (resting, progress 0) to
 * 16 (raised, progress 1); target gives the progress.
 */
public final class LayoutIdLambda implements FloatProvider {
    public final byte kind;
    public FloatProvider target;

    public LayoutIdLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public float get() {
        // Progress 0.5 gives 24 - 4 = 20; values outside 0 to 1 extrapolate.
        return 24.0f + (16.0f - 24.0f) * target.get();
    }
}
