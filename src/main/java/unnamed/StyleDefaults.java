/*
 * Holds one shared TextStyleHolder whose supplier makes a new DensityScope on each call, answering
 * 1 for both density and font scale.
 */
package unnamed;

/**
 * The parameters a draw cache starts with before its node is drawn: density and font scale 1.
 */
public final class StyleDefaults {
    public static final TextStyleHolder style = () -> new DensityScope() {
        @Override
        public float getDensity() {
            return 1.0f;
        }

        @Override
        public float getFontScale() {
            return 1.0f;
        }
    };

    private StyleDefaults() {
    }
}
