package unnamed;

import java.util.regex.Matcher;

public final class RegexUtils {
    /** The first match at or after from, or null. */
    public static RegexMatch findMatch(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new RegexMatch(matcher.toMatchResult()) : null;
    }
}
