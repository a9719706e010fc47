/*
 * Mutable holder for the PDF being updated; every field starts null.
 */
package unnamed;

/**
 * The PDF being updated: its bytes, the resolver of its objects and its catalog reference.
 */
public final class DocumentState {
    public byte[] pdfBytes;
    public ObjectStreamResolver resolver;
    public ObjectId rootRef;
}
