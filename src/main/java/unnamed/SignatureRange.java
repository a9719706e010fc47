/*
 * A plain mutable holder; each span is a start offset and a length within the file.
 */
package unnamed;

/**
 * A PDF signature's /ByteRange (two spans of the file) and its decoded /Contents.
 */
public final class SignatureRange {
    public int firstStart;
    public int firstLength;
    public int secondStart;
    public int secondLength;
    public byte[] contents;
}
