/*
 * Names three standard charsets as constants: US-ASCII, ISO-8859-1 and UTF-8.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Encodings {
    public static final Charset primary = StandardCharsets.US_ASCII;
    public static final Charset latin1 = StandardCharsets.ISO_8859_1;
    public static final Charset text = StandardCharsets.UTF_8;

    private Encodings() {
    }
}
