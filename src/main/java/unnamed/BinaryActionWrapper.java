/*
 * A BinaryAction that passes both arguments to the wrapped handler and returns the handler's
 * result unchanged.
 */
package unnamed;

public abstract class BinaryActionWrapper implements BinaryAction {
    public final BinaryAction handler;

    public BinaryActionWrapper(BinaryAction handler) {
        this.handler = handler;
    }

    @Override
    public Object apply(Object first, Object second) {
        return this.handler.apply(first, second);
    }
}
