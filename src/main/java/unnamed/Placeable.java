/*
 * Base of measured layouts: width and height are plain mutable fields, and each subclass decides
 * what placeAt does with the position it gets.
 */
package unnamed;

/**
 * A measured layout: its size, and where its parent placed it.
 */
public abstract class Placeable {
    public int width;
    public int height;

    public abstract void placeAt(int x, int y);
}
