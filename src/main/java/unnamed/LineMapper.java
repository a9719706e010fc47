/*
 * Casts the input to String, so a non-string or null line throws.
 */
package unnamed;

/**
 * Trims the whitespace around a line.
 */
public final class LineMapper implements Transformer {
    public static final LineMapper INSTANCE = new LineMapper();

    @Override
    public Object apply(Object line) {
        return ((String) line).trim();
    }
}
