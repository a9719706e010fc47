/*
 * Byte-level PDF helpers: the encoded /ByteRange key and skipping white space in a byte buffer.
 */
package unnamed;

public abstract class PdfSyntax {
    public static final byte[] BYTE_RANGE_KEY;

    static {
        byte[] bytes = "/ByteRange".getBytes(kotlin.text.Charsets.UTF_8);
        bytes.getClass();
        BYTE_RANGE_KEY = bytes;
    }

    public static boolean isWhitespace(byte value) {
        // Accepts the six byte values the PDF spec treats as white space.
        return value == 32 || value == 10 || value == 13 || value == 9 || value == 0 || value == 12;
    }

    public static int skipWhitespace(int offset, byte[] data) {
        // Returns data.length when the rest is all white space. An offset already at or past the
        // end is returned unchanged.
        while (offset < data.length && isWhitespace(data[offset])) {
            offset++;
        }
        return offset;
    }
}
