package unnamed;

/**
 * Timed value whose text form carries an "auto-" prefix.
 */
public final class AutoTimedValue extends TimedValue {

    public AutoTimedValue(long value) {
        super(value);
    }

    @Override
    public final String toString() {
        // The parent's text with auto- in front.
        return "auto-".concat(super.toString());
    }
}
