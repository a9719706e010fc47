/*
 * Relative smooth quadratic, as SVG 't'; x and y are set after construction, not by the
 * constructor.
 */
package unnamed;

/**
 * Path command: a quadratic curve by (x, y) from the current point, its control point mirroring
 * the previous curve's.
 */
public final class RelReflectiveQuadCommand extends BitFlagsBase {
    public float x;
    public float y;

    public RelReflectiveQuadCommand(int flags) {
        super(flags);
    }
}
