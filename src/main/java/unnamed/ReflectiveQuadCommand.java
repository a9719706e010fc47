/*
 * Absolute smooth quadratic, as SVG 'T'; x and y are set after construction.
 */
package unnamed;

/**
 * Path command: a quadratic curve to (x, y) whose control point mirrors the previous curve's.
 */
public final class ReflectiveQuadCommand extends BitFlagsBase {
    public float x;
    public float y;

    public ReflectiveQuadCommand(int flags) {
        super(flags);
    }
}
