/*
 * Computes a packed scale factor from packed source and destination sizes.
 */
package unnamed;

/** How a painter's size is scaled into the space it gets; sizes and the result are packed floats. */
public interface Scaling {
    long computeScaleFactor(long srcSize, long dstSize);
}
