/*
 * Zero-argument callback interface; run is a default alias for invoke, so implementations provide
 * only invoke.
 */
package unnamed;

/**
 * A callback with no arguments that returns a result.
 */
public interface Action extends BaseMarker {
    Object invoke();

    /** The same call under the name some callers use. */
    default Object run() {
        return invoke();
    }
}
