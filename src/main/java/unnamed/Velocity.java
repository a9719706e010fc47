/*
 * Packs a 2D velocity as two floats in one long, with x in the high 32 bits and y in the low 32.
 * Static helpers work on the packed value, and a small wrapper object boxes it.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class Velocity {
	public long packedValue;

	public static Velocity of(long value) {
		Velocity hacked = new Velocity();
		hacked.packedValue = value;
		VarHandle.storeStoreFence();
		return hacked;
	}

	public static long copy(long v, float x, float y, int flags) {
		// Flag 0x1 keeps x from v and flag 0x2 keeps y; for v = (3, 4), copy(v, 9, 9, 1) gives (3,
		// 9).
		float newX = ((flags & 0x1) != 0) ? getX(v) : x;
		float newY = ((flags & 0x2) != 0) ? getY(v) : y;
		// The mask stops a negative y bit pattern from sign-extending over the x bits.
		return (long) Float.floatToRawIntBits(newX) << 32 | Float.floatToRawIntBits(newY) & 0xffffffffL;
	}

	public static float getX(long v) {
		return Float.intBitsToFloat((int) (v >> 32));
	}

	public static float getY(long v) {
		return Float.intBitsToFloat((int) (v & 0xffffffffL));
	}

	public static long minus(long v, long other) {
		return (long) Float.floatToRawIntBits(getX(v) - getX(other)) << 32
				| Float.floatToRawIntBits(getY(v) - getY(other)) & 0xffffffffL;
	}

	public static long plus(long v, long other) {
		return (long) Float.floatToRawIntBits(getX(v) + getX(other)) << 32
				| Float.floatToRawIntBits(getY(v) + getY(other)) & 0xffffffffL;
	}

	public static String format(long v) {
		return "(" + getX(v) + ", " + getY(v) + ") px/sec";
	}

	@Override
	public boolean equals(Object obj) {
		// Raw bits are compared, so 0.0 and -0.0 are not equal.
		return obj instanceof Velocity && this.packedValue == ((Velocity) obj).packedValue;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(this.packedValue);
	}

	@Override
	public String toString() {
		return format(this.packedValue);
	}
}
