/*
 * Small tests on one PointerInputChange for gesture code. All but isUp answer false or zero once
 * the change is consumed, so a handler that consumed a change hides it from later checks.
 */
package unnamed;

public final class PointerChecks {
    private PointerChecks() {
    }

    /**
     * True when the change moved the pointer and the move was not consumed yet.
     */
    public static boolean positionChanged(PointerInputChange change) {
        // Positions are packed longs, so equal means the same x and y.
        return !change.isConsumed() && change.position != change.previousPosition;
    }

    public static boolean isUp(PointerInputChange change) {
        // Ignores consumption: a consumed release still counts as up.
        return !change.pressed;
    }

    public static boolean changedToDown(PointerInputChange change) {
        return !change.isConsumed() && !change.previousPressed && change.pressed;
    }

    public static boolean changedToUp(PointerInputChange change) {
        return !change.isConsumed() && change.previousPressed && !change.pressed;
    }

    /**
     * The move since the previous event; nothing once the change is consumed.
     */
    public static long positionChange(PointerInputChange change) {
        // Zero for a consumed change, which is why callers read it before consuming.
        return change.isConsumed() ? 0L : PackedVector.offsetBy(change.position, change.previousPosition);
    }
}
