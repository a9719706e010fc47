/*
 * Scans one number and returns its end index and value together in one long, so a caller can walk
 * through path data number by number.
 */
package unnamed;

/**
 * Reads one number of path data: an optional sign, digits with an optional point, and an optional
 * exponent.
 */
public final class FloatParser {
    private FloatParser() {
    }

    /**
     * Parses the number at start (before end) and packs the index after it in the high 32 bits
     * and the float's bits in the low 32; the value is NaN where no number starts.
     */
    public static long nextFloat(int start, int end, String text) {
        int index = start;
        // Nothing such as whitespace or a comma is skipped, so the caller must start at the
        // number's first character.
        if (index < end && (text.charAt(index) == '-' || text.charAt(index) == '+')) {
            index++;
        }
        int digits = 0;
        while (index < end && Character.isDigit(text.charAt(index))) {
            index++;
            digits++;
        }
        if (index < end && text.charAt(index) == '.') {
            index++;
            while (index < end && Character.isDigit(text.charAt(index))) {
                index++;
                digits++;
            }
        }
        // A lone sign or point is not a number: the result is NaN with the index still at start,
        // showing that nothing was consumed.
        if (digits == 0) {
            return pack(start, Float.NaN);
        }
        // OR-ing with 0x20 turns 'E' into 'e', so both cases are accepted.
        if (index < end && (text.charAt(index) | 0x20) == 'e') {
            int exponent = index + 1;
            if (exponent < end && (text.charAt(exponent) == '-' || text.charAt(exponent) == '+')) {
                exponent++;
            }
            int exponentStart = exponent;
            while (exponent < end && Character.isDigit(text.charAt(exponent))) {
                exponent++;
            }
            // An exponent with no digits, as in "2e", is left unread and the number ends before
            // the e.
            if (exponent > exponentStart) {
                index = exponent;
            }
        }
        // For example, "-1.5e3,2" read from 0 gives index 6 and value -1500.
        return pack(index, Float.parseFloat(text.substring(start, index)));
    }

    private static long pack(int index, float value) {
        // The mask keeps the float bits to 32, so a negative bit pattern cannot spill ones into
        // the index half.
        return ((long) index << 32) | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }
}
