/*
 * IndexedHandler subtype whose constructor forwards owner and index unchanged.
 */
package unnamed;

public final class IndexedFrame extends IndexedHandler {
    public IndexedFrame(Lifecycle owner, int index) {
        super(owner, index);
    }
}
