/*
 * Relative move, as SVG 'm': shifts the current point by (dx, dy) without drawing.
 */
package unnamed;

/**
 * Path command: a move by (dx, dy), starting a new contour.
 */
public final class RelMoveCommand extends BitFlagsBase {
    public final float dx;
    public final float dy;

    public RelMoveCommand(float dx, float dy) {
        super(3);
        this.dx = dx;
        this.dy = dy;
    }
}
