/*
 * Untyped three-argument callback; Card calls it with a null scope, the composer and the changed
 * flags.
 */
package unnamed;

/**
 * A three-argument callback that returns a result.
 */
public interface ComposableFunction extends BaseMarker {
    Object invoke(Object obj, Object obj2, Object obj3);
}
