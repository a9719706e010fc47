/*
 * Returns a boxed Boolean; a non-string input fails the String cast.
 */
package unnamed;

/**
 * True for a line that holds more than whitespace.
 */
public final class LineFilter implements Transformer {
    public static final LineFilter INSTANCE = new LineFilter();

    @Override
    public Object apply(Object line) {
        return !StringUtils.isBlank((String) line);
    }
}
