package unnamed;

import android.os.Trace;

public final class KeyCodeConverter {
    private KeyCodeConverter() {
    }

    // A key value: the platform key code in the high 32 bits.
    public static long keyOf(int keyCode) {
        return ((long) keyCode) << 32;
    }

    public static void beginSection(String label) {
        Trace.beginSection(label);
    }
}
