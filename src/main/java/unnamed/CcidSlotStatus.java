/*
 * A value type pairing a card status with a clock status for one slot, with field-by-field
 * equality, a combined hash and a readable string form.
 */
package unnamed;

public final class CcidSlotStatus implements CcidResponse {
    public IccStatus cardStatus;
    public ClockStatus clockStatus;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CcidSlotStatus ccidSlotStatus) {
            // Both fields are compared with ==, so two instances are equal only when each field
            // refers to the same object.
            if (cardStatus == ccidSlotStatus.cardStatus && clockStatus == ccidSlotStatus.clockStatus) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes as 31 * card + clock; either field being null throws
        // NullPointerException here.
        return (cardStatus.hashCode() * 31) + clockStatus.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder("CcidSlotStatus(");
        builder.append("cardStatus=" + cardStatus + ", ");
        builder.append("clockStatus=" + clockStatus + ')');
        return builder.toString();
    }
}
