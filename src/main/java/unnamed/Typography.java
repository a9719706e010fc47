/*
 * Holds three base text styles and spreads them over six finer type-scale slots, each of which is
 * one of the base styles. The two-argument constructor reuses body as the label style.
 */
package unnamed;

/** The theme's text styles: headline for screen titles, body for running text, label for section labels. */
public final class Typography {
    public final TextStyle headline;
    public final TextStyle body;
    public final TextStyle label;

    public Typography(TextStyle headline, TextStyle body) {
        this(headline, body, body);
    }

    /** The finer steps of the type scale, each the nearest of the three styles. */
    public final TextStyle titleLarge;
    public final TextStyle titleMedium;
    public final TextStyle headlineSmall;
    public final TextStyle bodyMedium;
    public final TextStyle bodySmall;
    public final TextStyle labelMedium;

    public Typography(TextStyle headline, TextStyle body, TextStyle label) {
        this.headline = headline;
        this.body = body;
        this.label = label;
        this.titleLarge = headline;
        this.headlineSmall = headline;
        // titleMedium takes label rather than headline, so it changes with the label style.
        this.titleMedium = label;
        this.bodyMedium = body;
        this.bodySmall = body;
        this.labelMedium = label;
    }
}
