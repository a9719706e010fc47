/*
 * Lets callers read the latest text layout result on demand.
 */
package unnamed;

/** Gives the text layout as last measured, or null before the first measure. */
public interface LayoutSource {
    LayoutResultProxy currentMeasurement();
}
