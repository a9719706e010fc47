/*
 * Ignores the requested class and extras and returns a new DefaultNodeImpl on each call.
 */
package unnamed;

public final class NodeFactory2 extends Factory {
    @Override
    public final CloseableViewModel create(Class owner, CreationExtras configuration) {
        return new DefaultNodeImpl();
    }
}
