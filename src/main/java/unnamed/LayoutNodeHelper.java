/*
 * Holds a modifier-local key whose default value comes from a LocalFactory of kind 22, and warns
 * through ErrorReporter when an attached node finds a non-null value for that key.
 */
package unnamed;

public abstract class LayoutNodeHelper {
    public static final ModifierLocalKey cacheKey;

    static {
        LocalFactory factory = new LocalFactory((byte) 22);
        ModifierLocalKey key = new ModifierLocalKey();
        key.defaultFactory = factory;
        cacheKey = key;
    }

    public static final void warnIfStale(ModifierNodeScope modifierNodeScope) {
        if (((ModifierNode) modifierNodeScope).node.attached && modifierNodeScope.findModifierLocal(cacheKey) != null) {
            ErrorReporter.warn();
        }
    }
}
