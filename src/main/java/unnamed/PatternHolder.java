/*
 * Holds a Pattern compiled from a string; the byte constructor compiles nothing and leaves the
 * field null.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A compiled regular expression.
 */
public final class PatternHolder {
    public Object pattern;

    public PatternHolder(String expression) {
        this.pattern = Pattern.compile(expression);
    }

    public PatternHolder(byte variant) {
    }
}
