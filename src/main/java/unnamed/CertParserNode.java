/*
 * Guards access to a pointer-input node: returns the node unchanged when it is attached and throws
 * IllegalStateException otherwise.
 */
package unnamed;

public final class CertParserNode {
    private CertParserNode() {
    }

    /**
     * The node itself once it is attached; its configuration is read only then.
     */
    public static PointerInputNode requireNode(PointerInputNode node) {
        if (!node.attached) {
            throw new IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?");
        }
        return node;
    }
}
