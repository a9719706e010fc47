/*
 * Converts a value to its saved form by kind: kind 29 reads a ScrollState's position, and every
 * other kind returns the value unchanged. The scope argument is ignored.
 */
package unnamed;

/**
 * The save half of a saver, picked by kind: kind 22 keeps the value as it is, kind 29 saves a
 * scroll state's position.
 */
public final class SaveFunction implements BinaryAction {
    public final byte kind;

    public SaveFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object scope, Object value) {
        if (kind == 29) {
            // For kind 29 the value must be a ScrollState, or the cast throws.
            return ((ScrollState) value).position.get();
        }
        return value;
    }
}
