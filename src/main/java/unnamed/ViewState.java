/*
 * The final field keeps one DrawParams for the whole life of this state.
 */
package unnamed;

/** The draw scope's state: density, layout direction, canvas and size to draw with. */
public final class ViewState {
    public final DrawParams params = new DrawParams();
}
