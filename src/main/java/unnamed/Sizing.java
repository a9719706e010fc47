/*
 * Exposes a single float through getWeight for arrangements to read.
 */
package unnamed;

/** The fixed space an arrangement puts between neighbouring children. */
public interface Sizing {
    float getWeight();
}
