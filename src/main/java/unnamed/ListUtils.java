package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    /** Insets of zero on every side. */
    public static final Insets2 EMPTY_INSETS = new FixedInsets(0, 0, 0, 0);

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

    /**
     * The texts of the first lineCount lines of the layout, the text ending at end; with a limit,
     * only the last limit of them.
     */
    public static List collectLines(TextLayout layout, Integer limit, int lineCount, int end) {
        String text = layout.input.text.text;
        ArrayList lines = new ArrayList();
        int start = limit == null ? 0 : Math.max(0, lineCount - limit);
        for (int line = start; line < lineCount; line++) {
            int lineEnd = line + 1 == lineCount ? end : layout.lineOffset(line + 1);
            lines.add(text.substring(layout.lineOffset(line), lineEnd));
        }
        return lines;
    }


    public static void addAll(ArrayList target, List items) {
        target.addAll(items);
    }
}
