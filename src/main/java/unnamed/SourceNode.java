/*
 * A modifier node holding the reader context it reads from.
 */
package unnamed;

/**
 * A modifier node that reads from its source; a new source asks for the node to be laid out and
 * drawn again.
 */
public final class SourceNode extends ModifierNode {
    public ReaderContext source;
}
