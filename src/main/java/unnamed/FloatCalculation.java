/*
 * compute clamps x and y separately and repacks them; for example, lower 0 and upper 10 turn (-3,
 * 12) into (0, 10).
 */
package unnamed;

/** Keeps both coordinates of a packed offset between a lower and an upper bound. */
public final class FloatCalculation {
    public float leadingOperand;
    public float trailingOperand;

    public FloatCalculation(float leadingOperand, float trailingOperand) {
        this.leadingOperand = leadingOperand;
        this.trailingOperand = trailingOperand;
    }

    public long compute(float lower, long packed, float upper) {
        // min is applied before max, so if lower exceeds upper the result is lower.
        float x = Math.max(lower, Math.min(upper, PackedVector.x(packed)));
        float y = Math.max(lower, Math.min(upper, PackedVector.y(packed)));
        return PackedVector.pack(x, y);
    }
}
