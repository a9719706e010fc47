/*
 * Holds one precomputed constant, and the private constructor stops the class from being
 * instantiated.
 */
package unnamed;

public final class DecayConstants {
    /** ln(0.78) / ln(0.9), the exponent of the platform's fling deceleration curve. */
    public static final double decelerationRate = Math.log(0.78) / Math.log(0.9);

    private DecayConstants() {
    }
}
