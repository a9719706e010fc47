/*
 * Computes a Dp size by calling lerp with start 24, end 16 and the progress read from the shared
 * vector field, which must be set before invoke runs. Every taskType value takes the same
 * computation.
 */
package unnamed;

public final class IconProvider implements Action {
    public FloatStateWrapper vector;
    public final byte taskType;
    
    public IconProvider(byte taskType) {
        this.taskType = taskType;
    }

    @Override // unnamed.Action
    public final Object invoke() {
        byte type = this.taskType;
        FloatStateWrapper vector = this.vector;
        switch (type) {
            case 0:
                float progress = vector.get();
                float startSize = 24;
                float endSize = 16;
                return Dp.of(UtilityFunctions.lerp(startSize, endSize, progress));
            default:
                float progress2 = vector.get();
                float startSize2 = 24;
                float endSize2 = 16;
                return Dp.of(UtilityFunctions.lerp(startSize2, endSize2, progress2));
        }
    }
}
