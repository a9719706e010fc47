/*
 * Plain mutable holder; both fields are set by whoever takes the snapshot.
 */
package unnamed;

/**
 * The composing region of an edit buffer and the text length it was taken at.
 */
public final class EditSnapshot {
    public CompositionRange composition;
    public int length;
}
