package unnamed;

/**
 * Represents a change in the state of a pointer input event. This data class holds the current and
 * previous states of a pointer, including its ID, position, pressure, and consumption state.
 */
public final class IndirectPointerInputChange {
    /**
     * Positions are packed values and are printed through PackedVector.
     */
    public long pointerId;
    public long uptimeMillis;
    public long position;
    public boolean isConsumed;
    public boolean pressed;
    public float pressure;
    public long previousUptimeMillis;
    public long previousPosition;
    public boolean previousPressed;

    @Override
    public final String toString() {
        return "IndirectPointerInputChange(id="
                + PdfUtils.describeId(pointerId)
                + ", uptimeMillis=" + uptimeMillis
                + ", position=" + PackedVector.format(position)
                + ", pressed=" + pressed
                + ", pressure=" + pressure
                + ", previousUptimeMillis=" + previousUptimeMillis
                + ", previousPosition=" + PackedVector.format(previousPosition)
                + ", previousPressed=" + previousPressed
                + ", isConsumed=" + isConsumed
                + ")";
    }

}
