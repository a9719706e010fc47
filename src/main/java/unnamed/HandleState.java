/*
 * Three states: no handles, the two selection ends, or the cursor handle.
 */
package unnamed;

/**
 * Which handles a text field shows.
 */
public enum HandleState {
    None,
    Selection,
    Cursor
}
