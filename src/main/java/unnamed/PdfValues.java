package unnamed;

/** Reads simple PDF values from their text. */
public final class PdfValues {
    private PdfValues() {
    }

    /** The name written as "/Name" (without its slash, #xx decoded), or null when the text is not one name. */
    public static String asName(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > '\u00ff') {
                return null;
            }
        }
        ComplexColor reader = new ComplexColor();
        reader.data = text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        try {
            reader.skipWhitespace();
            String name = reader.readName().name;
            reader.expectEnd();
            return name;
        } catch (ParseException e) {
            return null;
        }
    }
}
