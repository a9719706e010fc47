/*
 * A single shared close command; the private constructor makes INSTANCE the only one.
 */
package unnamed;

/**
 * Path command: closes the current contour.
 */
public final class CloseCommand extends BitFlagsBase {
    public static final CloseCommand INSTANCE = new CloseCommand();

    private CloseCommand() {
        super(3);
    }
}
