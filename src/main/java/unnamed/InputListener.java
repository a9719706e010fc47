/*
 * Listener that must handle onEvent; onStart defaults to doing nothing.
 */
package unnamed;

public interface InputListener extends Listener {
    void onEvent(DrawScope nodeEvent);

    default void onStart() {
    }
}
