/*
 * Relative arc: the radii, the x-axis rotation in degrees, and the largeArc and sweep flags pick
 * one of four arcs to the end offset.
 */
package unnamed;

/**
 * Path command: an elliptical arc to a point relative to the current one (SVG 'a').
 */
public final class RelArcCommand extends BitFlagsBase {
    public float radiusX;
    public float radiusY;
    public float rotation;
    public boolean largeArc;
    public boolean sweep;
    public float endX;
    public float endY;

    public RelArcCommand(int flags) {
        super(flags);
    }
}
