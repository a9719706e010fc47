/*
 * Text helpers that turn a string into Latin-1 bytes, read a bracketed PDF array of integers, and
 * give a fixed icon padding.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class TextOps {
    private TextOps() {
    }

    /** PDF text (Latin-1) as bytes. */
    public static byte[] bytesOf(String text) {
        // Characters outside Latin-1 come out as '?', since getBytes with a Charset replaces what
        // it cannot map.
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Reads a PDF array of non-negative integers such as "[1 2 1]"; null when it is not one. */
    public static List<Integer> parseIntArray(String text) {
        // Text that asciiBytes cannot turn into bytes gives null at once.
        byte[] bytes = CoreOps.asciiBytes(text);
        if (bytes == null) {
            return null;
        }
        ComplexColor reader = new ComplexColor();
        reader.data = bytes;
        reader.skipWhitespace();
        if (!reader.consume("[")) {
            return null;
        }
        List<Integer> values = new ArrayList<>();
        // Each pass skips whitespace, then either ends at ']' or reads one token that must parse
        // as a decimal. Any token that fails makes the whole result null, so "[1 x]" gives null
        // and "[]" gives an empty list.
        while (true) {
            reader.skipWhitespace();
            if (reader.consume("]")) {
                break;
            }
            EndObjectToken span = reader.readToken();
            if (span == null) {
                return null;
            }
            Integer value = PdfReader.decimalIn(bytes, span);
            if (value == null) {
                return null;
            }
            values.add(value);
        }
        try {
            // A failure of expectEnd after the closing bracket is turned into null, not thrown.
            reader.expectEnd();
        } catch (ParseException e) {
            return null;
        }
        return values;
    }

    /** The padding an icon of 24 dp has inside its 48 dp touch size. */
    public static float minIconPadding(Scope composer) {
        // Always 12, that is (48 - 24) / 2; the composer is not consulted.
        return (48.0f - 24.0f) / 2.0f;
    }
}
