/*
 * Checks number syntax before parsing, so that for most malformed strings parseDoubleOrNull
 * returns null without going through Double.parseDouble's exception. isFloatLiteral walks the
 * string once, moving an index between trimmed bounds: a sign, then an optional hex prefix with
 * its mantissa, or decimal digits, or NaN/Infinity, then an exponent and a one-letter suffix.
 */
package unnamed;

public abstract class NumberParser extends ParserBase {
    // Checks that the trimmed string has the syntax Double.parseDouble accepts: decimal floats,
    // hex floats with a 'p' exponent, NaN and Infinity, each with an optional f/d suffix.
    public static final boolean isFloatLiteral(String filter) {
        // Characters with code 32 or below count as whitespace at both ends, as in String.trim; an
        // empty or blank string is rejected.
        int firstNonWhitespace = 0, lastNonWhitespace = filter.length() - 1;

        while (firstNonWhitespace <= lastNonWhitespace && filter.charAt(firstNonWhitespace) <= 32) firstNonWhitespace++;

        if (firstNonWhitespace > lastNonWhitespace) return false;

        while (lastNonWhitespace > firstNonWhitespace && filter.charAt(lastNonWhitespace) <= 32) lastNonWhitespace--;

        // One leading sign is allowed; a lone sign leaves nothing after it and is rejected.
        if (filter.charAt(firstNonWhitespace) == '+' || filter.charAt(firstNonWhitespace) == '-') firstNonWhitespace++;

        if (firstNonWhitespace > lastNonWhitespace) return false;

        boolean isHex = false;

        if (filter.charAt(firstNonWhitespace) == '0') {
            firstNonWhitespace++;

            // A bare "0" or "-0" is accepted here.
            if (firstNonWhitespace > lastNonWhitespace) return true;

            // OR-ing with 32 lowercases ASCII letters, so both 'x' and 'X' (120 once lowercased)
            // start a hex literal.
            if ((filter.charAt(firstNonWhitespace) | 32) == 120) {
                firstNonWhitespace++;

                int hexDigitsStart = firstNonWhitespace;
                while (firstNonWhitespace <= lastNonWhitespace) {
                    char c = filter.charAt(firstNonWhitespace);
                    // Subtracting and masking to 16 bits wraps characters below the range to large
                    // values, so one unsigned comparison tests each range; the loop stops at a
                    // char that is neither 0-9 nor a-f/A-F.
                    if ((c - '0' & 0xFFFF) >= 10 && ((c | 32) - 'a' & 0xFFFF) >= 6) break;
                    firstNonWhitespace++;
                }

                boolean hasHexDigits = hexDigitsStart != firstNonWhitespace;
                boolean hasHexFracDigits = false;
                boolean isInvalid = false;

                if (firstNonWhitespace <= lastNonWhitespace) {
                    if (filter.charAt(firstNonWhitespace) == '.') {
                        firstNonWhitespace++;
                        int hexFracDigitsStart = firstNonWhitespace;

                        while (firstNonWhitespace <= lastNonWhitespace) {
                            char c2 = filter.charAt(firstNonWhitespace);
                            if ((c2 - '0' & 0xFFFF) >= 10
                                    && ((c2 | 32) - 'a' & 0xFFFF) >= 6)
                                break;
                            firstNonWhitespace++;
                        }

                        hasHexFracDigits = hexFracDigitsStart != firstNonWhitespace;
                    }

                    // A hex mantissa needs a digit before or after the point, so "0x.p1" fails.
                    if (!hasHexDigits && !hasHexFracDigits)
                        isInvalid = true;
                } else {
                    isInvalid = true;
                }

                // Reaching the end here fails because a hex literal needs a 'p' exponent: "0x1.8"
                // is rejected, while "0x1.8p1" continues.
                if (isInvalid || firstNonWhitespace > lastNonWhitespace)
                    return false;

                isHex = true;
            } else {
                // Not hex: the index steps back so that the leading 0 is scanned as an integer
                // digit.
                firstNonWhitespace--;
            }
        }

        if (!isHex) {
            int integerDigitsStart = firstNonWhitespace;
            while (firstNonWhitespace <= lastNonWhitespace && (((filter.charAt(firstNonWhitespace) - '0') & 0xFFFF) < 10)) {
                firstNonWhitespace++;
            }

            boolean hasIntegerDigits = integerDigitsStart != firstNonWhitespace;
            boolean hasFracDigits = false;

            if (firstNonWhitespace <= lastNonWhitespace) {
                if (filter.charAt(firstNonWhitespace) == '.') {
                    firstNonWhitespace++;
                    int fracDigitsStart = firstNonWhitespace;

                    while (firstNonWhitespace <= lastNonWhitespace && (((filter.charAt(firstNonWhitespace) - '0') & 0xFFFF) < 10)) {
                        firstNonWhitespace++;
                    }

                    hasFracDigits = fracDigitsStart != firstNonWhitespace;
                }

                // With no digits on either side, only NaN or Infinity may fill the rest, picked by
                // a remaining length of 3 or 8 and checked by matchLiteral; "." leaves length 0
                // and fails.
                if (!hasIntegerDigits && !hasFracDigits) {
                    String infiniteLiteral = null;
                    int remainingLength = lastNonWhitespace - firstNonWhitespace + 1;

                    if (remainingLength == 3) {
                        infiniteLiteral = "NaN";
                    } else if (remainingLength == 8) {
                        infiniteLiteral = "Infinity";
                    }

                    if (infiniteLiteral == null || StringUtils.matchLiteral(filter, infiniteLiteral, firstNonWhitespace, false) != firstNonWhitespace) {
                        return false;
                    }
                    // Nothing may follow NaN or Infinity, so the index jumps past the end and the
                    // next check accepts.
                    firstNonWhitespace = lastNonWhitespace + 1;
                }
            }

            if (firstNonWhitespace > lastNonWhitespace) return true;
        }

        // The next char, lowercased, must be the exponent marker ('p' for hex, 'e' for decimal);
        // otherwise a decimal may end in one f or d only if that char was the last one, e.g.
        // "2.5f".
        int expChar = filter.charAt(firstNonWhitespace++) | 32;
        if (expChar != (isHex ? 112 : 101)) {
            return !isHex && (expChar == 102 || expChar == 100) && firstNonWhitespace > lastNonWhitespace;
        }

        // An exponent marker needs at least one more char, and a sign after it needs one more as
        // well.
        if (firstNonWhitespace > lastNonWhitespace) return false;

        if (filter.charAt(firstNonWhitespace) == '+' || filter.charAt(firstNonWhitespace) == '-') {
            firstNonWhitespace++;
            if (firstNonWhitespace > lastNonWhitespace) return false;
        }

        while (firstNonWhitespace <= lastNonWhitespace && ((filter.charAt(firstNonWhitespace) - '0') & 0xFFFF) < 10) {
            firstNonWhitespace++;
        }

        // After the exponent digits the string may end or have exactly one trailing f or d; e.g. "
        // -1.5e3d " passes through sign, 1, .5, e, 3 and ends on d.
        if (firstNonWhitespace > lastNonWhitespace) return true;
        if (firstNonWhitespace != lastNonWhitespace) return false;

        int finalChar = filter.charAt(firstNonWhitespace) | 32;
        return finalChar == 102 || finalChar == 100;
    }

    public static Double parseDoubleOrNull(String filter) {
        try {
            // NumberFormatException is still caught, so any string that passes the syntax check
            // but that parseDouble rejects also yields null.
            return isFloatLiteral(filter) ? Double.parseDouble(filter) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
