package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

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

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static int matchLiteral(String text, String literal, int startIndex, boolean ignoreCase) {
        int last = text.length() - literal.length();
        for (int i = Math.max(startIndex, 0); i <= last; i++) {
            if (text.regionMatches(ignoreCase, i, literal, 0, literal.length())) {
                return i;
            }
        }
        return -1;
    }
}
