/*
 * Reads one DER header from the start of the input and checks it is tag 48, a SEQUENCE. It then
 * copies the bytes from tag.offset to tag.end into a new ArchiveHandle and leaves the caller's
 * array untouched.
 */
package unnamed;

import java.util.Arrays;

/**
 * Parses a DER archive: one SEQUENCE, which with ParseOptions.requireComplete must fill the input.
 */
public final class ArchiveParser {
    public static final String FORMAT = "DER";
    public static final String DIGEST = "SHA-256";

    private ArchiveParser() {
    }

    public static ArchiveHandle parse(byte[] input, ParseOptions options) throws ArchiveFormatException {
        DerReader reader = new DerReader(0, input.length, input);
        DerTag tag = reader.parseHeader();
        if (tag == null || tag.tag != 48) {
            throw new ArchiveFormatException("archive is not a DER SEQUENCE");
        }
        // Without requireComplete, any bytes after the SEQUENCE are ignored.
        if (options.requireComplete && !reader.isComplete()) {
            throw new ArchiveFormatException("trailing data after archive");
        }
        return new ArchiveHandle(Arrays.copyOfRange(input, tag.offset, tag.end));
    }
}
