/*
 * JNA structure for the native byte buffer. FieldOrder fixes the memory order of capacity, len and
 * data, and ByValue is the subtype used where the buffer is passed by value.
 */
package uniffi.zendavel_rapp;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import unnamed.ByValueStructure;
import unnamed.NativeStructure;

/**
 * The uniffi byte buffer: its capacity, the length in use and the native data it points at.
 */
@Structure.FieldOrder({"capacity", "len", "data"})
public class RustBuffer extends NativeStructure {
    public long capacity;
    public long len;
    public Pointer data;

    public static class ByValue extends RustBuffer implements ByValueStructure {
    }
}
