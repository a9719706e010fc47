/*
 * Stateless transformer over verified content bytes, with one shared instance.
 */
package unnamed;

import java.util.Arrays;

/**
 * Reads a part out of verified document content; CONTENT copies the whole content.
 */
public final class DocumentExtractors implements Transformer {
    public static final DocumentExtractors CONTENT = new DocumentExtractors();

    @Override
    public Object apply(Object content) {
        byte[] bytes = (byte[]) content;
        // Returns a copy, so callers can change the result without touching the verified bytes;
        // content must be a byte array.
        return Arrays.copyOf(bytes, bytes.length);
    }
}
