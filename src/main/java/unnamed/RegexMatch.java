/*
 * Wraps one regex match and can find the following one with the same matcher and input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * One match of a regular expression.
 */
public final class RegexMatch {
    public final MatchResult result;

    public RegexMatch(MatchResult result) {
        this.result = result;
    }

    /** The whole match and then each group; a group that took no part is "". */
    public List groupValues() {
        List values = new ArrayList();
        for (int i = 0; i <= result.groupCount(); i++) {
            // Example: (a)|(b) matching "b" gives ["b", "", "b"].
            String group = result.group(i);
            values.add(group == null ? "" : group);
        }
        return values;
    }

    public Matcher matcher;
    public CharSequence input;

    /** The match after this one in the same input (one further on after an empty match), or null. */
    public RegexMatch next() {
        // Stepping one past an empty match keeps it from being found again. With input "abc" and
        // an empty match at 3, from is 4, so the result is null.
        int from = result.end() + (result.end() == result.start() ? 1 : 0);
        return from <= input.length() ? RegexUtils.findMatch(matcher, from, input) : null;
    }
}
