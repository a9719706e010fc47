/*
 * Single-method contract; refresh takes no arguments and returns nothing.
 */
package unnamed;

/** A pointer input handler whose input handling is restarted by refresh. */
public interface ZendaVelBridge {
    void refresh();
}
