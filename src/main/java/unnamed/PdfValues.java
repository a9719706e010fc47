/*
 * Turns PDF value text into names or reference lists, resolving an indirect value through the
 * document before parsing it. resolveArray goes through resolveValue, so an array may be written
 * inline or kept in its own object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Reads simple PDF values from their text. */
public final class PdfValues {
    private PdfValues() {
    }

    /** The name written as "/Name" (without its slash, #xx decoded), or null when the text is not one name. */
    public static String asName(String text) {
        for (int i = 0; i < text.length(); i++) {
            // A char above 0xFF has no ISO-8859-1 byte and would be encoded as '?', so such text
            // is refused before encoding.
            if (text.charAt(i) > '\u00ff') {
                return null;
            }
        }
        ComplexColor reader = new ComplexColor();
        reader.data = text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        try {
            // Whitespace is allowed on both sides: " /Type " gives "Type", while "/A /B" fails
            // expectEnd and yields null.
            reader.skipWhitespace();
            String name = reader.readName().name;
            reader.expectEnd();
            return name;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The value's text, or, when it is a reference "n g R", the text of the object it points to. A
     * reference to no object is malformed.
     */
    public static String resolveValue(String value, ObjectStreamResolver document, byte[] data) {
        ObjectId reference = CoreUtils.parsePdfObject(value);
        if (reference == null) {
            // Text that is not a reference comes back trimmed and otherwise unchanged.
            return value.trim();
        }
        String resolved = document.resolveObject(reference, data);
        if (resolved == null) {
            throw PdfReader.structureError();
        }
        return resolved.trim();
    }

    /**
     * The references listed by an array value, given directly or by reference, as "n g R" texts.
     * An array holding anything but references is malformed.
     */
    public static List resolveArray(String value, ObjectStreamResolver document, byte[] data) {
        // Example: "7 0 R" naming an object that holds a list of references is resolved to that
        // object's text first, then parsed.
        ArrayList references = CoreUtils.parsePdfArray(resolveValue(value, document, data));
        if (references == null) {
            throw PdfReader.structureError();
        }
        ArrayList texts = new ArrayList(references.size());
        for (Object reference : references) {
            texts.add(((ObjectId) reference).reference());
        }
        return texts;
    }
}
