package unnamed;

/**
 * A two-argument callback that returns a result.
 */
public interface BinaryAction extends BaseMarker {
    Object invoke(Object obj, Object obj2);
}
