/*
 * Three getters, one for each way a text colour can be supplied.
 */
package unnamed;

/**
 * What text is drawn with: a packed colour, or a brush with an alpha.
 */
public interface ColorProvider {
    long getValue();

    Brush getBrush();

    float getAlpha();
}
