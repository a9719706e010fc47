/*
 * Relative horizontal line, as SVG 'h'; y stays unchanged.
 */
package unnamed;

/**
 * Path command: a horizontal line by dx.
 */
public final class RelHorizontalCommand extends BitFlagsBase {
    public final float dx;

    public RelHorizontalCommand(float dx) {
        super(3);
        this.dx = dx;
    }
}
