/*
 * Plain holder filled in by DerReader.parseHeader; every field is an index into that reader's byte
 * array.
 */
package unnamed;

/**
 * One DER element: its identifier byte, where the element starts, and the bounds of its content.
 */
public final class DerTag {
    public int tag;
    public int offset;
    public int start;
    public int end;
}
