/*
 * Wipes byte buffers on close, for use in try-with-resources. The mode fixed at construction
 * decides whether close wipes bytes, zero-fills bytes, or first wipes each array in segments and
 * then bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class ByteArrayWiper implements AutoCloseable {

    // 0: wipe the array, 1: zero-fill the array, other: wipe every segment and then the array
    public final byte mode;

    public byte[] bytes;
    public Object segments;

    public ByteArrayWiper(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void close() {
        byte mode = this.mode;
        int i = 0;
        switch (mode) {
            case 0: {
                ByteArrays.wipe(bytes);
                return;
            }
            // Here bytes must be non-null because arr.length is read, and the fill covers the
            // whole array.
            case 1: {
                byte[] arr = bytes;
                Arrays.fill(arr, 0, arr.length, (byte) 0);
                return;
            }
            default: {
                // In this mode segments must hold an ArrayList of byte arrays. They are wiped in
                // list order before bytes is wiped.
                ArrayList<byte[]> list = (ArrayList<byte[]>) segments;
                int n = list.size();
                while (i < n) {
                    ByteArrays.wipe(list.get(i));
                    i++;
                }
                ByteArrays.wipe(bytes);
                return;
            }
        }
    }
}
