/*
 * Callback told of a change from a ChangeSource, along with an int value.
 */
package unnamed;

public interface ChangeListener2 {
    void onChanged(final ChangeSource p0, final int p1);
}
