/*
 * Stores one x coordinate and passes a fixed 3 to BitFlagsBase.
 */
package unnamed;

/**
 * Path command: a horizontal line to x.
 */
public final class HorizontalCommand extends BitFlagsBase {
    public final float x;

    public HorizontalCommand(float x) {
        super(3);
        this.x = x;
    }
}
