/*
 * Starts at 0; a lambda can change it where it could not change a captured local.
 */
package unnamed;

/**
 * A mutable int box.
 */
public final class ResultHolder2 {
    public int value;
}
