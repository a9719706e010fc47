/*
 * Stores the arguments of a CoreUtils.RenderTextLayer call so the composer can run it again.
 */
package unnamed;

/**
 * Recomposes CoreUtils.RenderTextLayer with the arguments of its last run.
 */
public final class TextLayerRestart implements BinaryAction {
    public long color;
    public TextStyle style;
    public BinaryAction content;
    public short changed;

    @Override
    public Object apply(Object composer, Object force) {
        // The short changed is widened to an int, gets its lowest bit set, and then goes through
        // updateChangedFlags.
        CoreUtils.RenderTextLayer(this.color, this.style, this.content, (Scope) composer, OffsetPacker.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
