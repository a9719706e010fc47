/*
 * Compiles the expression once at construction and reuses it; each find call makes a fresh Matcher
 * and leaves the search from the given offset to RegexUtils.findMatch.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A compiled regular expression.
 */
public final class PatternFinder {
    public final Pattern pattern;

    public PatternFinder(String regex) {
        // Pattern.compile throws PatternSyntaxException for an invalid expression, so no instance
        // is built.
        this.pattern = Pattern.compile(regex);
    }

    /** The first match at or after from, or null. */
    public RegexMatch find(CharSequence input, int from) {
        return RegexUtils.findMatch(pattern.matcher(input), from, input);
    }
}
