/*
 * Holds the node map from the last collection. It starts as the shared empty map, and currentNodes
 * returns the field as it stands.
 */
package unnamed;

/**
 * The content-capture side of a compose view: the visible semantics nodes by id, as last
 * collected, which translation responses are applied to.
 */
public final class ContentCaptureBridge {
    public IntObjectMap nodes = MutableIntObjectMap.EMPTY;

    public IntObjectMap currentNodes() {
        return nodes;
    }
}
