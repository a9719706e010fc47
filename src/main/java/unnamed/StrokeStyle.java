/*
 * Immutable stroke settings. The constructor replaces every argument flagged in the defaults mask
 * with its fixed default, and other code reads the four public fields.
 */
package unnamed;

/**
 * Drawing by stroking: line width, miter limit, cap (0 butt, 1 round, 2 square) and join (0 miter,
 * 1 round, 2 bevel).
 */
public final class StrokeStyle extends DrawStyle {
    public final float width;
    public final float miter;
    public final int cap;
    public final int join;

    /**
     * Bits of defaults give the default of an argument: 1 width (0), 2 miter (4), 4 cap (butt),
     * 8 join (miter); 16 stands for the path effect, which strokes here do not have.
     */
    public StrokeStyle(float width, float miter, int cap, int join, int defaults) {
        // For example, defaults 5 sets bits 1 and 4, so width becomes 0 and cap becomes butt,
        // while miter and join come from the arguments.
        this.width = (defaults & 1) != 0 ? 0.0f : width;
        this.miter = (defaults & 2) != 0 ? 4.0f : miter;
        this.cap = (defaults & 4) != 0 ? 0 : cap;
        this.join = (defaults & 8) != 0 ? 0 : join;
    }
}
