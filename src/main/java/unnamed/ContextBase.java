/*
 * Context element of kind 0 whose key is fixed when it is constructed.
 */
package unnamed;

public abstract class ContextBase extends ContextElement {
    public ContextBase(ContextKey key) {
        super(0);
        this.key = key;
    }
}
