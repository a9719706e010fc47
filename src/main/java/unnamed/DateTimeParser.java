/*
 * Turns a compact date-time string of 14 digits, yyyyMMddHHmmss, plus an optional fraction of a
 * second into a LocalDateTime. The digit positions come from the ranges built once in the static
 * block. isValidNumber checks fraction strings before they are parsed.
 */
package unnamed;

import java.time.LocalDateTime;

public abstract class DateTimeParser {
    public static final HttpStatusRange asciiRange;

    public static final HttpStatusRange yearRange;

    public static final HttpStatusRange monthRange;

    public static final HttpStatusRange dayRange;

    public static final HttpStatusRange hourRange;

    public static final HttpStatusRange minuteRange;

    public static final HttpStatusRange secondRange;

    static {
        asciiRange = new HttpStatusRange(0, 127, 1);
        yearRange = CryptoLayoutUtils.rangeExclusive(0, 4);
        monthRange = CryptoLayoutUtils.rangeExclusive(4, 6);
        dayRange = CryptoLayoutUtils.rangeExclusive(6, 8);
        hourRange = CryptoLayoutUtils.rangeExclusive(8, 10);
        minuteRange = CryptoLayoutUtils.rangeExclusive(10, 12);
        secondRange = CryptoLayoutUtils.rangeExclusive(12, 14);
    }

    /**
     * Accepts 1 to 9 digits that do not end in zero. "123" passes, while "120", "" and
     * "1234567890" fail. Null passes, so an absent fraction counts as valid.
     */
    public static boolean isValidNumber(String number) {
        if (number == null) return true;
        if (number.length() > 0 && number.length() <= 9) {
            for (int i = 0; i < number.length(); i++) {
                if (!Character.isDigit(number.charAt(i))) {
                    return false;
                }
            }
            // A trailing zero is rejected; this check runs only after every character has proved
            // to be a digit.
            if (StringUtils.lastChar(number) == '0') {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * text needs at least 14 digits at the range positions, or parsing throws. LocalDateTime.of
     * throws for out-of-range fields such as month 13.
     */
    public static LocalDateTime parseDateTime(String text, String fraction) {
        int year = Integer.parseInt(StringUtils.substringInRange(text, yearRange));
        int month = Integer.parseInt(StringUtils.substringInRange(text, monthRange));
        int day = Integer.parseInt(StringUtils.substringInRange(text, dayRange));
        int hour = Integer.parseInt(StringUtils.substringInRange(text, hourRange));
        int minute = Integer.parseInt(StringUtils.substringInRange(text, minuteRange));
        int second = Integer.parseInt(StringUtils.substringInRange(text, secondRange));
        int nanosecond = 0;
        if (fraction != null) {
            int pad = 9;
            CharSequence sb;
            // A fraction of nine or more characters is used as it is.
            if (pad <= fraction.length()) {
                sb = fraction.subSequence(0, fraction.length());
            } else {
                // right-pad the fraction with zeros to nine digits
                StringBuilder sb2 = new StringBuilder(pad);
                sb2.append((CharSequence) fraction);
                int padLen = pad - fraction.length();
                // Shorter fractions are right-padded to nine digits, so the value is in
                // nanoseconds. "5" becomes "500000000" (half a second), "123" becomes "123000000",
                // and "" becomes 0.
                int i = 1;
                if (i <= padLen) {
                    while (true) {
                        sb2.append('0');
                        if (i == padLen) break;
                        ++i;
                    }
                }

                sb = (CharSequence) sb2;
            }

            String padded = sb.toString();
            nanosecond = (padded != null) ? Integer.parseInt(padded) : 0;
        }

        LocalDateTime result = LocalDateTime.of(year, month, day, hour, minute, second, nanosecond);
        result.getClass();
        return result;
    }
}
