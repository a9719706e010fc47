package unnamed;

import java.util.Arrays;

public abstract class ByteArrays {
    public static void wipe(byte[] bytes) {
        Arrays.fill(bytes, (byte) 0);
    }
}
