/*
 * Relative line, as SVG 'l', ending at the current point plus (dx, dy).
 */
package unnamed;

/**
 * Path command: a line by (dx, dy).
 */
public final class RelLineCommand extends BitFlagsBase {
    public final float dx;
    public final float dy;

    public RelLineCommand(float dx, float dy) {
        super(3);
        this.dx = dx;
        this.dy = dy;
    }
}
