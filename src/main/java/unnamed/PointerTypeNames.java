/*
 * Maps the pointer type codes 0 to 4 to display names; describe is a pure lookup with no state.
 */
package unnamed;

public final class PointerTypeNames {
    public static final int UNKNOWN = 0;
    public static final int TOUCH = 1;
    public static final int MOUSE = 2;
    public static final int STYLUS = 3;
    public static final int ERASER = 4;

    public static String describe(int type) {
        switch (type) {
            case TOUCH:
                return "Touch";
            case MOUSE:
                return "Mouse";
            case STYLUS:
                return "Stylus";
            case ERASER:
                return "Eraser";
            // Any code without a name lands here, including negatives and values above 4.
            default:
                return "Unknown";
        }
    }
}
