/*
 * Path command that moves by a relative vertical offset dy, passing 3 to BitFlagsBase. equals uses
 * Float.compare, so NaN equals NaN while 0.0 and -0.0 differ, which agrees with Float.hashCode.
 */
package unnamed;

public final class VerticalCommand extends BitFlagsBase {
    public final float dy;

    public VerticalCommand(float dy) {
        super(3);
        this.dy = dy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VerticalCommand) {
                if (Float.compare(this.dy, ((VerticalCommand)other).dy) == 0) {

                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.dy);
    }

    @Override
    public final String toString() {
        return "RelativeVerticalTo(dy=" + this.dy + ")";
    }
}
