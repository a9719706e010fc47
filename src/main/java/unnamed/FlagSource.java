/*
 * Each method answers one flag on its own and takes no arguments.
 */
package unnamed;

/** Two flags read together into a bit set. */
public interface FlagSource {
    boolean hasLowFlag();

    boolean hasHighFlag();
}
