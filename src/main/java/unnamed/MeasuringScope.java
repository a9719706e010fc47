/*
 * Holds the node and size used to build a cached draw block and records the block that layout is
 * given.
 */
package unnamed;

/**
 * What a cached draw block is built in: the node it draws for (density and layout direction) and
 * the size to draw at. layout ends the block with the drawing to run until the cache is rebuilt.
 */
public final class MeasuringScope {
    public LayoutNode context;
    public long size;
    public Transformer drawBlock;

    public Object layout(Transformer block) {
        // Kept so later draws can run it again; the same block is returned.
        this.drawBlock = block;
        return block;
    }
}
