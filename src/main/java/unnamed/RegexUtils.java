/*
 * Builds RegexMatch values that remember their matcher and input for later searches.
 */
package unnamed;

import java.util.regex.Matcher;

public final class RegexUtils {
    /** The first match at or after from, or null. */
    public static RegexMatch findMatch(Matcher matcher, int from, CharSequence input) {
        if (!matcher.find(from)) {
            return null;
        }
        // toMatchResult takes a snapshot, so later finds on the shared matcher leave this match
        // unchanged.
        RegexMatch match = new RegexMatch(matcher.toMatchResult());
        match.matcher = matcher;
        match.input = input;
        return match;
    }
}
