/*
 * Two operations: asking whether the node is interactive, and setting its color as a packed long.
 */
package unnamed;

/**
 * A node whose color can be set from outside while it takes part in interaction.
 */
public interface InteractiveColor {
    boolean isInteractive();

    void setColor(long color);
}
