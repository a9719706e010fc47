/*
 * Holds the shared STANDARD position, built with alwaysMinimize false; the private constructor
 * blocks instances.
 */
package unnamed;

/**
 * The standard label position: floats only when the field is focused or filled.
 */
public final class Positions {
    public static final PositionKind STANDARD = new PositionKind(false);

    private Positions() {
    }
}
