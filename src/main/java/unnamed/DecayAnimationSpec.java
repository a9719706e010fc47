/*
 * Computes fling distance and duration from an initial velocity. It uses density times
 * deceleration as a scale and DecayConstants.decelerationRate in the exponents, and computeDecay
 * builds on logDecayRatio.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class DecayAnimationSpec {
    public float deceleration;

    public float density;

    /**
     * Returns ln(abs(velocity) * 0.35 / (density * deceleration)); the sign of velocity is
     * dropped, so v and -v give the same ratio.
     */
    public final double logDecayRatio(float velocity) {
        float[] splineP = SplineTable.positions;
        float coefficient = density * deceleration;
        return Math.log((double) (Math.abs(velocity) * 0.35f) / coefficient);
    }

    /**
     * @return A [FlingInfo2] instructs the distance and duration of a fling.
     */
    public final FlingInfo2 computeDecay(float initialVelocity) {
        double decayRatio = logDecayRatio(initialVelocity);
        double decayConst = DecayConstants.decelerationRate - 1.0;
        double coefficient = (density * deceleration);
        // With rate = decelerationRate, the distance is scale * e^(rate / (rate - 1) * ratio) and
        // the duration is 1000 * e^(ratio / (rate - 1)), truncated to a long.
        float distance = (float) (coefficient * Math.exp((DecayConstants.decelerationRate / decayConst) * decayRatio));
        long duration = (long) (1000.0 * Math.exp(decayRatio / decayConst));
        FlingInfo2 result = new FlingInfo2();
        // Only initialVelocity keeps the caller's sign; distance and duration are the same for
        // both directions.
        result.initialVelocity = initialVelocity;
        result.distance = distance;
        result.duration = duration;
        var frozen = result;
        // Orders the three field stores before the reference is returned, so a thread that
        // receives the result sees them set.
        VarHandle.storeStoreFence();
        return frozen;
    }
}
