/*
 * A single operation; the boolean result tells whether focus moved.
 */
package unnamed;

/**
 * Moves focus between the focusable parts of a screen.
 */
public interface FocusManager {
    boolean moveFocus(int direction, boolean force);
}
