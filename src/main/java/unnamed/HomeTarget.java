/*
 * A single-method interface, so a lambda can implement it.
 */
package unnamed;

/** What is open over the home screen (a selected role) and is closed before going home. */
public interface HomeTarget {
    void dismiss();
}
