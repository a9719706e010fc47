package unnamed;

/**
 * Declaring this constant forces the interface, and through it ModifierTransformInit, to be
 * initialized when the interface is first touched.
 */
public interface ModifierTransform {
    boolean initialized = initialize();

    /**
     * Reads a field of {@link ModifierTransformInit} so that class is initialized together with this interface.
     */
    static boolean initialize() {
        int value = ModifierTransformInit.value;
        return true;
    }

    /**
     * By default the target is passed through unchanged.
     */
    default Transformable transform(Transformable target) {
        return target;
    }
}
