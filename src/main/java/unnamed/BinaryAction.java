/*
 * Declares a two-argument callback that returns an Object result.
 */
package unnamed;

public interface BinaryAction extends BaseMarker {
    Object apply(Object obj, Object obj2);
}
