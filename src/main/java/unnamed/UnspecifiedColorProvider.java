/*
 * Provides the single unspecified colour provider: no colour value, no brush and a NaN alpha.
 */
package unnamed;

/**
 * No colour and no brush: merging keeps the other style's foreground.
 */
public final class UnspecifiedColorProvider implements ColorProvider {
    public static final UnspecifiedColorProvider INSTANCE = new UnspecifiedColorProvider();

    private UnspecifiedColorProvider() {
    }

    @Override
    public long getValue() {
        return StateValue.DEFAULT;
    }

    @Override
    public Brush getBrush() {
        return null;
    }

    @Override
    public float getAlpha() {
        // NaN marks the alpha as unspecified; it compares unequal to every value, itself included.
        return Float.NaN;
    }

    @Override
    public String toString() {
        return "Unspecified";
    }
}
