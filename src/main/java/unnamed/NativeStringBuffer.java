/*
 * Copies a Java string into a newly allocated JNA Memory block and keeps the pointer to it. One
 * constructor encodes to bytes, the other writes wide characters.
 */
package unnamed;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

// A NUL-terminated copy of a Java string in native memory, in the given encoding or as wide
// characters.
public final class NativeStringBuffer {
    public final Pointer pointer;

    public NativeStringBuffer(String value, String encoding) {
        // A null encoding falls back to JNA's default string encoding.
        byte[] bytes = Native.toByteArray(value, encoding != null ? encoding : Native.getDefaultStringEncoding());
        Memory memory = new Memory(bytes.length);
        memory.write(0, bytes, 0, bytes.length);
        this.pointer = memory;
    }

    public NativeStringBuffer(String value) {
        // Allocates one wide character per string char, plus one for the terminator that
        // setWideString writes.
        Memory memory = new Memory((long) (value.length() + 1) * Native.WCHAR_SIZE);
        memory.setWideString(0, value);
        this.pointer = memory;
    }
}
