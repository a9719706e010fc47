package unnamed;

/**
 * A callback with no arguments that returns a result.
 */
public interface Action extends BaseMarker {
    Object invoke();
}
