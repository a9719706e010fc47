package unnamed;

import com.sun.jna.Memory;

/**
 * Automatically allocated native memory whose text form carries an "auto-" prefix.
 */
public final class AutoTimedValue extends Memory {

    public AutoTimedValue(long value) {
        super(value);
    }

    @Override
    public final String toString() {
        // The parent's text with auto- in front.
        return "auto-".concat(super.toString());
    }
}
