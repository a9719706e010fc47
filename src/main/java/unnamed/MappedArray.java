/*
 * Holds native memory for an array of JNA NativeMapped values laid out back to back. After a
 * native call, read walks this memory, reads each slot by its element's native type, and replaces
 * the element with the object fromNative builds from it.
 */
package unnamed;

import com.sun.jna.Native;
import com.sun.jna.NativeMapped;
import com.sun.jna.Pointer;

// Native copy of an array of mapped values; after the call each value is rebuilt from memory.
public final class MappedArray extends NativeMemory implements PostCallRead {
    public NativeMapped[] values;

    public MappedArray(long size) {
        super(size);
    }

    @Override
    public void read() {
        // The offset advances by each element's native size with no alignment padding; for
        // example, a byte followed by an int puts the int at offset 1.
        long offset = 0;
        for (int i = 0; i < this.values.length; i++) {
            Class type = this.values[i].nativeType();
            Object nativeValue;
            if (type == byte.class || type == Byte.class) {
                nativeValue = getByte(offset);
            } else if (type == short.class || type == Short.class) {
                nativeValue = getShort(offset);
            } else if (type == int.class || type == Integer.class) {
                nativeValue = getInt(offset);
            } else if (type == long.class || type == Long.class) {
                nativeValue = getLong(offset);
            } else if (type == float.class || type == Float.class) {
                nativeValue = getFloat(offset);
            } else if (type == double.class || type == Double.class) {
                nativeValue = getDouble(offset);
            } else {
                nativeValue = getPointer(offset);
            }
            // fromNative is called with a null context, and its result replaces the element in
            // place.
            this.values[i] = (NativeMapped) this.values[i].fromNative(nativeValue, null);
            offset += Native.getNativeSize(type);
        }
    }
}
