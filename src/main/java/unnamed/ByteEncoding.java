package unnamed;

import java.util.Base64;

public final class ByteEncoding {
    private ByteEncoding() {
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
