/*
 * Release contract; by default the overload that takes a cause ignores it and calls dispose().
 */
package unnamed;

public interface Disposable {
    void dispose();

    default void dispose(Throwable cause) {
        dispose();
    }
}
