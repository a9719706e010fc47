/*
 * Records one pointer's current and previous sample plus a consumed flag; consume only ever sets
 * the flag, and PointerChecks reads isConsumed to skip changes already handled.
 */
package unnamed;

/**
 * One pointer's change between two events: positions are packed offsets (PackedVector); type is
 * 0 unknown, 1 touch, 2 mouse, 3 stylus, 4 eraser.
 */
public final class PointerInputChange {
    /**
     * Shared by every change of one pointer, so DragUtils can follow that pointer by it.
     */
    public long id;
    public long uptimeMillis;
    public long position;
    public boolean pressed;
    public long previousUptimeMillis;
    public long previousPosition;
    public boolean previousPressed;
    public int type;
    /**
     * Starts false; nothing here clears it.
     */
    public boolean consumed;

    public PointerInputChange(long id, long uptimeMillis, long position, boolean pressed, long previousUptimeMillis, long previousPosition, boolean previousPressed, int type) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = type;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
