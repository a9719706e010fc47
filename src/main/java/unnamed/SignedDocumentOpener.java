/*
 * Checks a PDF's size and header, then wraps a private copy of its bytes together with the given
 * timestamp token.
 */
package unnamed;

import java.util.Arrays;

/**
 * Opens a signed PDF for verification: the input must be within maxBytes and start with the PDF
 * header.
 */
public final class SignedDocumentOpener {
    public static final byte[] PDF_HEADER = {'%', 'P', 'D', 'F', '-'};

    public long maxBytes = 64L * 1024 * 1024;

    public OpenedDocument open(byte[] input, TimestampToken signature) throws LimitException, VerificationException {
        // Size is checked first, so an oversized input fails with DOCUMENT_SIZE even when its
        // header is wrong. The default limit is 67108864 bytes.
        if (input.length > this.maxBytes) {
            throw new LimitException(LimitType.DOCUMENT_SIZE, this.maxBytes);
        }
        // Inputs shorter than five bytes are rejected before any comparison. For example,
        // "%PDF-1.7" passes and "%PDF" does not.
        if (input.length < PDF_HEADER.length || !Arrays.equals(Arrays.copyOf(input, PDF_HEADER.length), PDF_HEADER)) {
            throw new VerificationException(ErrorCode.MALFORMED);
        }
        OpenedDocument document = new OpenedDocument();
        document.bytes = Arrays.copyOf(input, input.length);
        document.timestamp = signature;
        return document;
    }
}
