/*
 * Lets the caller close a progress dialog it showed.
 */
package unnamed;

/** A progress dialog on screen. */
public interface ProgressHandle {
    void dismiss();
}
