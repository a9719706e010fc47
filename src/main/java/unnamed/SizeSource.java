/*
 * Supplies a dp size as a boxed Float.
 */
package unnamed;

/**
 * Gives a size in dp, boxed.
 */
public interface SizeSource {
    Float getSize();
}
