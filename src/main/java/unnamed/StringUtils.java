/*
 * Static text helpers over String and CharSequence for trimming, searching, splitting, padding,
 * removing affixes, parsing and mixing hashes. contains is built on matchLiteral, which tries
 * every start position with regionMatches, so case-sensitive and case-insensitive searches follow
 * the same path. The other methods stand alone and keep no state. Most of them call methods on the
 * text directly, so a null text throws. toIntOrNull and toLongOrNull are the exception: they turn
 * a parse failure into null instead of throwing.
 */
package unnamed;
import java.util.ArrayList;
import java.util.List;

public final class StringUtils {
    /**
     * Appends to the caller's builder, which keeps the additions. The returned string holds
     * everything already in the builder, followed by value and suffix.
     */
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    private StringUtils() {
    }

    /**
     * Moves two indexes inward past whitespace. For an empty or all-whitespace text, start passes
     * end and the result is empty. For example, "  " ends with start 2 and end 1, giving
     * subSequence(2, 2).
     */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        while (start <= end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end >= start && Character.isWhitespace(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1);
    }

    /**
     * Each part goes through StringBuilder.append(Object), so a null part adds "null". No
     * separator is put between parts.
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Returns the first index at or after startIndex where literal matches, or -1. A negative
     * startIndex counts as 0. A literal longer than text makes last negative, so nothing is tried.
     * For example, "a.b.c" with "." from 2 fails at 2 and matches at 3.
     */
    public static int matchLiteral(String text, String literal, int startIndex, boolean ignoreCase) {
        int last = text.length() - literal.length();
        for (int i = Math.max(startIndex, 0); i <= last; i++) {
            if (text.regionMatches(ignoreCase, i, literal, 0, literal.length())) {
                return i;
            }
        }
        return -1;
    }

    public static int lastDotIndex(String text) {
        return text.lastIndexOf('.');
    }

    /**
     * An empty text fails with NoSuchElementException rather than with the index exception charAt
     * would give.
     */
    public static char lastChar(String text) {
        if (text.isEmpty()) {
            throw new java.util.NoSuchElementException("Char sequence is empty.");
        }
        return text.charAt(text.length() - 1);
    }

    // The characters at the range's indexes, last included.
    public static String substringInRange(String text, HttpStatusRange range) {
        // For example, first 1 and last 3 on "abcde" become substring(1, 4), which is "bcd".
        return text.substring(range.first, range.last + 1);
    }

    public static String take(String text, int count) {
        // A count above the length gives the whole text, and a negative count makes substring
        // throw.
        return text.substring(0, Math.min(count, text.length()));
    }

    // The mask is the caller's record of defaulted arguments; only the start index counts here.
    public static int indexOf(String text, char c, int startIndex, int mask) {
        return text.indexOf(c, startIndex);
    }

    // Splits at the first delimiter found at each point; a limit above 0 caps the parts.
    public static List split(String text, String[] delimiters, int limit) {
        List parts = new ArrayList();
        int start = 0;
        // The loop makes at most limit - 1 cuts, so the remainder added after it is the limit-th
        // part. With limit 2, "a,b;c" split on "," and ";" gives "a" and "b;c"; with limit 0 it
        // gives "a", "b" and "c".
        while (limit <= 0 || parts.size() < limit - 1) {
            int found = -1;
            String delimiter = null;
            for (String candidate : delimiters) {
                int at = text.indexOf(candidate, start);
                // The strict < keeps the delimiter listed earlier in the array when two match at
                // the same index.
                if (at != -1 && (found == -1 || at < found)) {
                    found = at;
                    delimiter = candidate;
                }
            }
            if (found == -1) {
                break;
            }
            parts.add(text.substring(start, found));
            // Moves past the matched delimiter so the next search starts after it.
            start = found + delimiter.length();
        }
        // The text after the last cut is always added. A text without delimiters therefore gives a
        // one-element list, and a trailing delimiter gives a trailing empty part.
        parts.add(text.substring(start));
        return parts;
    }

    // One step of a data-class hash over a long: (hash(value) + hash) * multiplier.
    public static int mixHash(long value, int hash, int multiplier) {
        // For example, value 5, hash 0 and multiplier 31 give (5 + 0) * 31 = 155. Int overflow
        // wraps around without an error.
        return (Long.hashCode(value) + hash) * multiplier;
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }


    /**
     * An empty text has no non-whitespace character, so it counts as blank.
     */
    public static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String replaceLiteral(String text, String literal, String replacement) {
        return text.replace(literal, replacement);
    }


    public static boolean contains(String text, String other, boolean ignoreCase) {
        // Any match position from 0 upward means found. An empty other matches at 0, so it is
        // always contained.
        return matchLiteral(text, other, 0, ignoreCase) >= 0;
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // When prefix is longer than text, regionMatches returns false instead of throwing.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        // A suffix longer than text gives a negative offset, and regionMatches answers that with
        // false.
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    // The text with spaces put before it up to length characters.
    public static String padStart(String text, int length) {
        if (length < 0) {
            throw new IllegalArgumentException("Desired length " + length + " is less than zero.");
        }
        // The capacity is the final length: length when padding is needed, otherwise the text's
        // own length.
        StringBuilder padded = new StringBuilder(Math.max(length, text.length()));
        // Starting at the text's length adds exactly length - text.length() spaces, and none when
        // the text is already that long. For example, padStart("7", 3) gives "  7".
        for (int i = text.length(); i < length; i++) {
            padded.append(' ');
        }
        return padded.append(text).toString();
    }

    // The number the text spells in the radix, or null when it spells none or overflows an int.
    public static Integer toIntOrNull(String text, int radix) {
        try {
            return Integer.parseInt(text, ListUtils.checkRadix(radix));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Parses decimal only. Text that is not a number, is a sign alone, or overflows a long gives
     * null.
     */
    public static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String removePrefix(String text, String prefix) {
        // The match is case-sensitive. For example, removePrefix("v1.2", "v") gives "1.2", and a
        // text without the prefix comes back unchanged.
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static String removeSuffix(String text, String suffix) {
        return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    public static boolean containsChar(CharSequence text, char c) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return true;
            }
        }
        return false;
    }

    // The text in pieces of two characters; an odd last character is a piece of its own.
    public static List<String> splitPairs(String text) {
        // The capacity (length + 1) / 2 equals the piece count. For example, "abcde" gives three
        // pieces: "ab", "cd" and "e".
        List<String> pieces = new ArrayList<>((text.length() + 1) / 2);
        for (int i = 0; i < text.length(); i += 2) {
            pieces.add(text.substring(i, Math.min(i + 2, text.length())));
        }
        return pieces;
    }

    public static void requireNonNegativeLimit(int limit) {
        // Zero passes; only negative limits are refused.
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }
}
