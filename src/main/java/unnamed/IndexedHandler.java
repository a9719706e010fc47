/*
 * Pairs a Lifecycle with an int index, both fixed at construction.
 */
package unnamed;

public class IndexedHandler {
    public final Lifecycle handler;
    public final int index;

    public IndexedHandler(Lifecycle lifecycle, int i) {
        this.handler = lifecycle;
        this.index = i;
    }
}
