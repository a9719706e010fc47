/*
 * Restart action that keeps the last color, content and changed flags, and reruns
 * RenderSolidBackground with them when applied.
 */
package unnamed;

/**
 * Recomposes CoreUtils.RenderSolidBackground (kind 2) with the arguments of its last run.
 */
public final class ColorRestart implements BinaryAction {
    public final byte kind;
    public long color;
    public BinaryAction content;
    public int changed;

    public ColorRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        // Sets the lowest bit of changed before updateChangedFlags adjusts the flags; the force
        // argument is not used.
        CoreUtils.RenderSolidBackground(this.color, this.content, (Scope) composer, OffsetPacker.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
