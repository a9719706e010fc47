/*
 * Copies a Java pointer array into native memory in order, closes it with one extra null slot, and
 * later copies the slots back.
 */
package unnamed;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

// A native array of pointers; after the call the pointers are read back into the original array.
public final class PointerBuffer extends NativeMemory implements PostCallRead {
    public final Pointer[] original;

    public PointerBuffer(Pointer[] pointers) {
        // Example: three pointers of 8 bytes each take 8 * 4 = 32 bytes, with the closing null at
        // offset 24.
        super((long) Native.POINTER_SIZE * (pointers.length + 1));
        this.original = pointers;
        for (int i = 0; i < pointers.length; i++) {
            setPointer((long) i * Native.POINTER_SIZE, pointers[i]);
        }
        setPointer((long) Native.POINTER_SIZE * pointers.length, null);
    }

    @Override
    public void read() {
        // Only original.length slots are read back, so the closing null never lands in the array.
        read(0, this.original, 0, this.original.length);
    }
}
