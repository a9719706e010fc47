/*
 * Mutable record of one pointer's state in an input event, with value equality, hashing and a
 * readable dump. Several positions and deltas are longs that pack two values: equals compares them
 * through NodeUtils.packedEquals and toString formats them through PackedVector.format. equals,
 * hashCode and toString each cover the same thirteen fields in the same order. Keeping that set in
 * step across all three is what lets equal objects hash alike and print alike.
 */
package unnamed;

import java.util.ArrayList;

public final class PointerInputEventData {

    /**
     * Compared through PdfUtils.sameId and printed through describeId rather than as a raw number.
     */
    public long id;
    public long uptime;
    public long positionOnScreen;
    public long position;
    public boolean down;
    public float pressure;
    public int type;
    public boolean activeHover;
    /**
     * Must be non-null, since equals and hashCode call it directly. ArrayList equality compares
     * the elements pairwise in order.
     */
    public ArrayList historical;
    public long scrollDelta;
    public float scaleGestureFactor;
    public long panGestureOffset;
    public long originalEventPosition;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PointerInputEventData)) {
            return false;
        }
        PointerInputEventData pointerInputEventData = (PointerInputEventData) obj;
        // Stops at the first differing field. pressure and scaleGestureFactor use Float.compare,
        // so a NaN equals itself.
        return PdfUtils.sameId(this.id, pointerInputEventData.id) && this.uptime == pointerInputEventData.uptime && NodeUtils.packedEquals(this.positionOnScreen, pointerInputEventData.positionOnScreen) && NodeUtils.packedEquals(this.position, pointerInputEventData.position) && this.down == pointerInputEventData.down && Float.compare(this.pressure, pointerInputEventData.pressure) == 0 && this.type == pointerInputEventData.type && this.activeHover == pointerInputEventData.activeHover && this.historical.equals(pointerInputEventData.historical) && NodeUtils.packedEquals(this.scrollDelta, pointerInputEventData.scrollDelta) && Float.compare(this.scaleGestureFactor, pointerInputEventData.scaleGestureFactor) == 0 && NodeUtils.packedEquals(this.panGestureOffset, pointerInputEventData.panGestureOffset) && NodeUtils.packedEquals(this.originalEventPosition, pointerInputEventData.originalEventPosition);
    }

    public final int hashCode() {
        // Each step folds one more field into the running value, scaled by 31, starting from the
        // id.
        int idHash = Long.hashCode(this.id) * 31;
        int i = StringBuilderUtils.hashLong(this.uptime, idHash, 31);
        int i2 = StringBuilderUtils.hashLong(this.positionOnScreen, i, 31);
        int i3 = StringBuilderUtils.hashLong(this.position, i2, 31);
        int i4 = StringBuilderUtils.hashBoolean(i3, 31, this.down);
        int i5 = StringBuilderUtils.hashFloat(this.pressure, i4, 31);
        int i6 = StringBuilderUtils.hashInt(this.type, i5, 31);
        int i7 = StringBuilderUtils.hashBoolean(i6, 31, this.activeHover);
        ArrayList historical = this.historical;
        // historical's hash depends on each element's hashCode, so changing a sample changes the
        // object's hash.
        int historicalHash = (historical.hashCode() + i7) * 31;
        int i8 = StringBuilderUtils.hashLong(this.scrollDelta, historicalHash, 31);
        // The last field is added without a final multiply.
        return Long.hashCode(this.originalEventPosition) + StringBuilderUtils.hashLong(this.panGestureOffset, StringBuilderUtils.hashFloat(this.scaleGestureFactor, i8, 31), 31);
    }

    /**
     * Reads every field into a local first, then appends the fields in declaration order as
     * "PointerInputEventData(id=…, uptime=…, …)".
     */
    public final String toString() {
        String idstr = PdfUtils.describeId(this.id);
        long uptime2 = this.uptime;
        String roundedStr = PackedVector.format(this.positionOnScreen);
        String packedToRoundedString = PackedVector.format(this.position);
        boolean isDown = this.down;
        float pressureValue = this.pressure;
        String typeStr = PointerTypeNames.describe(this.type);
        boolean isActiveHover = this.activeHover;
        ArrayList historicalList = this.historical;
        String packedToPrecisionedString = PackedVector.format(this.scrollDelta);
        float scaleFactor = this.scaleGestureFactor;
        String packedToExactNumericString = PackedVector.format(this.panGestureOffset);
        String packedToExactNumericString2 = PackedVector.format(this.originalEventPosition);
        StringBuilder sb = new StringBuilder("PointerInputEventData(id=");
        sb.append(idstr);
        sb.append(", uptime=");
        sb.append(uptime2);
        // Adds the two position labels with their formatted values in one call.
        StringUtils.appendAll(sb, ", positionOnScreen=", roundedStr, ", position=", packedToRoundedString);
        sb.append(", down=");
        sb.append(isDown);
        sb.append(", pressure=");
        sb.append(pressureValue);
        sb.append(", type=");
        sb.append(typeStr);
        sb.append(", activeHover=");
        sb.append(isActiveHover);
        sb.append(", historical=");
        sb.append(historicalList);
        sb.append(", scrollDelta=");
        sb.append(packedToPrecisionedString);
        sb.append(", scaleGestureFactor=");
        sb.append(scaleFactor);
        sb.append(", panGestureOffset=");
        sb.append(packedToExactNumericString);
        sb.append(", originalEventPosition=");
        sb.append(packedToExactNumericString2);
        sb.append(")");
        return sb.toString();
    }
}
