/*
 * Supplies the default SelectionColors, whose two colours are packed into the high 32 bits of a
 * long.
 */
package unnamed;

/** The selection colours of text below in the composition. */
public final class SelectionLocals {
    public static final LocalKey colors = Launcher.createLocal(() -> new SelectionColors(0xFF4286F4L << 32, 0x664286F4L << 32));

    private SelectionLocals() {
    }
}
