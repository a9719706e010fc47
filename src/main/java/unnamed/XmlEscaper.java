/*
 * Replaces the five XML special characters with entities in a single pass and copies every other
 * character unchanged.
 */
package unnamed;

/**
 * Escapes text for an XML attribute value or element content.
 */
public final class XmlEscaper {
    private XmlEscaper() {
    }

    public static String escape(String text) {
        // Presized to the input length and grown by the entities, so "a<b" becomes "a&lt;b". A
        // null text throws.
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&' -> builder.append("&amp;");
                case '<' -> builder.append("&lt;");
                case '>' -> builder.append("&gt;");
                case '"' -> builder.append("&quot;");
                case '\'' -> builder.append("&apos;");
                default -> builder.append(ch);
            }
        }
        return builder.toString();
    }
}
