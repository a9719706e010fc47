/*
 * A JNA native memory block with two additions: a pointer read at an offset, and a bulk write of
 * mapped values. writeValue turns each element into its native form with toNative. It then stores
 * that form with the Memory setter that matches its boxed type, so each element takes only as many
 * bytes as its native type.
 */
package unnamed;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeMapped;
import com.sun.jna.Pointer;

public class NativeMemory extends Memory {
    public NativeMemory(long size) {
        super(size);
    }

    public final Pointer pointerAt(long offset) {
        return getPointer(offset);
    }

    // Writes an array of mapped values in their native form, one after another.
    public final void writeValue(long offset, Class type, Object value) {
        // value must be a NativeMapped array; any other object fails this cast before anything is
        // written.
        NativeMapped[] values = (NativeMapped[]) value;
        for (int i = 0; i < values.length; i++) {
            Object nativeValue = values[i].toNative();
            // Each slot is sized by that element's native type. For example, with 4-byte ints,
            // element 3 lands at offset + 12.
            long at = offset + (long) i * Native.getNativeSize(values[i].nativeType());
            if (nativeValue instanceof Byte) {
                setByte(at, (Byte) nativeValue);
            } else if (nativeValue instanceof Short) {
                setShort(at, (Short) nativeValue);
            } else if (nativeValue instanceof Integer) {
                setInt(at, (Integer) nativeValue);
            } else if (nativeValue instanceof Long) {
                setLong(at, (Long) nativeValue);
            } else if (nativeValue instanceof Float) {
                setFloat(at, (Float) nativeValue);
            } else if (nativeValue instanceof Double) {
                setDouble(at, (Double) nativeValue);
            } else if (nativeValue == null || nativeValue instanceof Pointer) {
                setPointer(at, (Pointer) nativeValue);
            } else {
                throw new IllegalArgumentException("Unsupported native type " + nativeValue.getClass() + " in " + type);
            }
        }
    }
}
