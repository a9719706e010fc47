/*
 * Applies UtilityFunctions.blend to a DisplayCallback target, the stored stops and a boxed Float
 * factor.
 */
package unnamed;

public final class FloatBlendFunction implements BinaryAction {
    public final byte mode;
    public BlendStop[] stops;

    public FloatBlendFunction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object target, Object value) {
        DisplayCallback scope = (DisplayCallback) target;
        float factor = (Float) value;
        // Mode 0 passes false to blend, and every other mode passes true.
        switch (mode) {
            case 0:
                return UtilityFunctions.blend(scope, false, stops, factor);
            default:
                return UtilityFunctions.blend(scope, true, stops, factor);
        }
    }
}
