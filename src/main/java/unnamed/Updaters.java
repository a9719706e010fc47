/*
 * Pushes a value into the current node only when the node is new or the value differs from the
 * remembered one.
 */
package unnamed;

public final class Updaters {
    private Updaters() {
    }

    // Applies value to the current node through setter when the node is new or the value changed.
    public static void set(BinaryAction setter, Scope scope, Object value) {
        Object previous = scope.rememberedValue();
        // Values are compared with Objects.equals, so equal but distinct objects are not applied
        // again, and null matches null.
        if (scope.inserting || !java.util.Objects.equals(previous, value)) {
            scope.updateRememberedValue(value);
            scope.apply(value, setter);
        }
    }
}
