/*
 * Prefix and suffix tests on strings, with an optional case-insensitive mode.
 */
package unnamed;

public abstract class StringMatching {
    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.endsWith(suffix);
        }
        // When suffix is longer than text the start offset is negative, and regionMatches returns
        // false instead of throwing.
        return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // A prefix longer than text makes regionMatches return false instead of throwing.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
