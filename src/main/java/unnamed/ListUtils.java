package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    /** The entered CAN as a single-use submission of its ASCII digits. */
    public static CanSubmission toPinData(String value) {
        CanSubmission submission = new CanSubmission();
        submission.payload = value.getBytes(kotlin.text.Charsets.US_ASCII);
        return submission;
    }

    public static void addAll(ArrayList target, List items) {
        target.addAll(items);
    }
}
