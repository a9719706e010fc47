/*
 * Immutable endpoint of a line segment; passes a fixed 3 to BitFlagsBase.
 */
package unnamed;

/**
 * Path command: a line to (x, y).
 */
public final class LineCommand extends BitFlagsBase {
    public final float x;
    public final float y;

    public LineCommand(float x, float y) {
        super(3);
        this.x = x;
        this.y = y;
    }
}
