/*
 * Modifier element that creates and updates a ContentReaderNode from its source and owner. update
 * copies both fields every time without comparing them. key takes part only in equals and
 * hashCode: it decides whether two elements count as equal but is never handed to the node.
 */
package unnamed;

final class ContentSourceElement extends ModifierNodeElement {

    public ContentSource source;
    public BinaryAction owner;
    public Object key;

    @Override
    public final ModifierNode create() {
        ContentReaderNode node = new ContentReaderNode();
        node.source = source;
        node.owner = owner;
        return node;
    }

    @Override
    public final void update(ModifierNode node) {
        ContentReaderNode contentReaderProxyNode = (ContentReaderNode) node;
        ContentSource contentFrame = source;
        BinaryAction receiver = owner;
        contentReaderProxyNode.source = contentFrame;
        contentReaderProxyNode.owner = receiver;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(this == other)) {
            if (other != null) {
                Class<?> cls = other.getClass();
                if (ContentSourceElement.class == cls) {
                    ContentSourceElement frameElement = (ContentSourceElement) other;
                    // source is compared by identity while key uses equals, so key must be
                    // non-null; owner plays no part.
                    return source == frameElement.source && key.equals(frameElement.key);
                }
            }
            return false;
        } else return true;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: it mixes in only key and source and leaves owner out.
        return key.hashCode() + (StringBuilderUtils.mixHash(source.hashCode() * 31, 31, false));
    }

    public ContentSourceElement() {}
}
