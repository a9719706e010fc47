/*
 * Unrelated static helpers with no shared state, each reading only its arguments. They cover slot
 * table paths, character and line extraction, checks on the entered CAN, modifier shortcuts and
 * the selection of page markers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    /** The group keys from the outermost group down to group, then the slot index if there is one. */
    public static ArrayList collect(SlotReader reader, int group, Integer slotIndex) {
        ArrayList path = new ArrayList();
        // Walks parent links up until parent gives a negative index, inserting at the front so the
        // outermost key comes first. Example: group 7 under 3 under 0 gives [key(0), key(3),
        // key(7)].
        for (int current = group; current >= 0; current = reader.parent(current)) {
            path.add(0, reader.key(current));
        }
        if (slotIndex != null) {
            path.add(slotIndex);
        }
        return path;
    }

    /** Insets of zero on every side. */
    public static final Insets2 EMPTY_INSETS = new FixedInsets(0, 0, 0, 0);

    private ListUtils() {
    }

    /**
     * Accepts 2 through 36, the bounds of Character, and returns radix so the call can be used
     * inline.
     */
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    /** The characters of text, in order. */
    public static List toList(CharSequence text) {
        // Each char is boxed to a Character; an empty text gives an empty list.
        ArrayList chars = new ArrayList(text.length());
        for (int i = 0; i < text.length(); i++) {
            chars.add(text.charAt(i));
        }
        return chars;
    }

    /** The entered CAN as a single-use submission of its ASCII digits. */
    public static CanSubmission toPinData(String value) {
        CanSubmission submission = new CanSubmission();
        // Each ASCII digit becomes one byte, so six digits give a six-byte payload.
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
            // The last line ends at end rather than at the next line's start, so text after end is
            // left out.
            int lineEnd = line + 1 == lineCount ? end : layout.lineOffset(line + 1);
            lines.add(text.substring(layout.lineOffset(line), lineEnd));
        }
        return lines;
    }

    /** Whether value can be submitted as a CAN: six ASCII digits. */
    public static boolean hasPinData(String value) {
        // Length is checked first, so the digit test only sees six-character strings.
        return value != null && value.length() == 6 && CryptoLayoutUtils.isDigitSequence(value);
    }

    /** The modifier padding the content by dp on every side. */
    public static ChainableModifier padding(ChainableModifier modifier, float all) {
        // The same value goes to both arguments, so every side gets it.
        return Paddings.padding(modifier, all, all);
    }

    /** The modifier filling shape with color behind the content. */
    public static ChainableModifier background(ChainableModifier modifier, long color, FieldShape shape) {
        return DrawModifiers.drawBehind(modifier, target -> {
            DrawTarget drawTarget = (DrawTarget) target;
            long size = drawTarget.size();
            // The size packs the width's float bits in the upper 32 bits and the height's in the
            // lower 32.
            float width = Float.intBitsToFloat((int) (size >> 32));
            float height = Float.intBitsToFloat((int) size);
            // The radius is the top-start corner in pixels, capped at half the shorter side so
            // opposite corners never overlap. Example: 100 by 40 with a 30dp corner at density 2
            // gives min(60, 20) = 20.
            float radius = Math.min(shape.topStart * DrawModifiers.density(), Math.min(width, height) / 2.0F);
            android.graphics.Paint paint = DrawTarget.solidPaint(color);
            drawTarget.canvas().drawRoundRect(0.0F, 0.0F, width, height, radius, radius, () -> paint);
            return kotlin.Unit.INSTANCE;
        });
    }

    public static void addAll(ArrayList target, List items) {
        target.addAll(items);
    }

    /**
     * The paginator's markers with an index from fromIndex (null: the first) up to, not including,
     * toIndex, at most maxCount of them (null: all).
     */
    public static List collectMarkers(Paginator paginator, Integer fromIndex, int toIndex, Integer maxCount) {
        ArrayList result = new ArrayList();
        int from = fromIndex != null ? fromIndex : 0;
        for (PageMarker marker : paginator.markers) {
            // The count is checked before each marker, so at most maxCount are added, the loop
            // stops once that many are in, and maxCount 0 gives an empty list. Example: markers
            // listed with indices 0..9, fromIndex 2, toIndex 8 and maxCount 3 give markers 2, 3
            // and 4.
            if (maxCount != null && result.size() >= maxCount) {
                break;
            }
            if (marker.index >= from && marker.index < toIndex) {
                result.add(marker);
            }
        }
        return result;
    }
}
