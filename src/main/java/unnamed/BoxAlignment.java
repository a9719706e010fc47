/*
 * Single-method strategy that places a box and takes the layout direction into account.
 */
package unnamed;

/**
 * Aligns a box of a packed size (width high, height low) in a packed space; returns the packed
 * offset.
 */
public interface BoxAlignment {
    long align(long size, long space, LayoutDirection layoutDirection);
}
