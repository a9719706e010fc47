/*
 * Modifier node with two mutable fields, set by whoever creates or updates it.
 */
package unnamed;

/**
 * A modifier node holding the content source it reads and the owner callback it reports to.
 */
public final class ContentReaderNode extends ModifierNode {
    public ContentSource source;
    public BinaryAction owner;
}
