/*
 * Performs OCSP response time checks. It parses a DER GeneralizedTime into a UTC instant and
 * checks a response's produced, this-update and next-update times against the current time. Every
 * failure is an OcspException built by newError, with the OcspError kept as its reason. A
 * malformed time gives MALFORMED, and bad timing gives RESPONSE_FROM_FUTURE or RESPONSE_EXPIRED.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ResponseTimeValidator {
    // ASCII '0'..'9'
    public static final HttpStatusRange DIGIT_RANGE = new HttpStatusRange(48, 57, 1);

    /**
     * Reads the bytes from index from up to, but not including, to as decimal digits; for example,
     * the bytes "0412" give 412. Digits are not checked here, so callers must validate them first.
     */
    public static int parseDigits(byte[] digits, int from, int to) {
        int value = 0;
        while (from < to) {
            value = (value * 10) + (digits[from] & 255) - 48;
            from++;
        }
        return value;
    }

    public static OcspException newError(OcspError error) {
        OcspException exception = new OcspException(error.name());
        exception.reason = error;
        // The fence orders the store of reason before any later store that hands the exception to
        // other code.
        VarHandle.storeStoreFence();
        return exception;
    }

    // Parses a DER GeneralizedTime of the form YYYYMMDDHHMMSSZ
    public static Instant parseGeneralizedTime(DerReader derReader, DerTag derTag) throws OcspException {
        Instant instant;
        // Tag 24 is the universal tag for GeneralizedTime; any other tag counts as malformed.
        if (derTag.tag == 24) {
            byte[] extractContent = derReader.extractContent(derTag);
            try {
                boolean wellFormed = false;
                // Only the 15-byte form ending in 'Z' (byte 90) is accepted, so fractional seconds
                // or numeric offsets fail.
                if (extractContent.length == 15) {
                    if (extractContent[14] == 90) {
                        wellFormed = true;
                    }
                }
                if (wellFormed) {
                    // Each of the 14 bytes before the 'Z' must fall inside DIGIT_RANGE.
                    HttpStatusRange positions = CryptoLayoutUtils.rangeExclusive(0, 14);
                    if (!(positions instanceof Collection) || !((Collection) positions).isEmpty()) {
                        Iterator it = positions.iterator();
                        while (((IntIterator) it).hasPending) {
                            int nextInt = ((IntIterator) it).nextInt();
                            HttpStatusRange digitRange = DIGIT_RANGE;
                            int first = digitRange.first;
                            int last = digitRange.last;
                            int character = extractContent[nextInt] & 255;
                            if (first > character || character > last) {
                                throw newError(OcspError.MALFORMED);
                            }
                        }
                    }
                    try {
                        // The fields split as year at 0..4, month at 4..6, day at 6..8, then hour,
                        // minute and second. An impossible value such as month 13 makes
                        // LocalDateTime throw, which is reported as MALFORMED.
                        instant = LocalDateTime.of(parseDigits(extractContent, 0, 4), parseDigits(extractContent, 4, 6), parseDigits(extractContent, 6, 8), parseDigits(extractContent, 8, 10), parseDigits(extractContent, 10, 12), parseDigits(extractContent, 12, 14)).toInstant(ZoneOffset.UTC);
                    } catch (DateTimeException e) {
                        throw newError(OcspError.MALFORMED);
                    }
                    return instant;
                }
                throw newError(OcspError.MALFORMED);
            } finally {
                // The extracted content is zeroed on every exit, whether parsing succeeds or
                // throws.
                Arrays.fill(extractContent, 0, extractContent.length, (byte) 0);
            }
        } else {
            throw newError(OcspError.MALFORMED);
        }
    }

    // Allows 300 seconds of clock skew; without a next update the response is valid for 7 days
    public static void validateTimestamps(ResponseData utcTimestamps, Instant instant) throws OcspException {
        utcTimestamps.getClass();
        Instant thisUpdate = utcTimestamps.thisUpdate;
        instant.getClass();
        // For example, at current time T, both produced-at and this-update may be at most T plus
        // 300 seconds.
        Instant plusSeconds = instant.plusSeconds(300);
        Instant producedAt = utcTimestamps.producedAt;
        if (producedAt.compareTo(plusSeconds) > 0 || thisUpdate.compareTo(plusSeconds) > 0) {
            throw newError(OcspError.RESPONSE_FROM_FUTURE);
        } else if (thisUpdate.compareTo(producedAt.plusSeconds(300)) > 0) {
            throw newError(OcspError.RESPONSE_FROM_FUTURE);
        } else {
            Instant nextUpdate = utcTimestamps.nextUpdate;
            if (nextUpdate != null) {
                Instant minusSeconds = instant.minusSeconds(300);
                // A next update must be later than this-update and also later than the current
                // time minus 300 seconds.
                if (nextUpdate.compareTo(thisUpdate) <= 0 || nextUpdate.compareTo(minusSeconds) <= 0) {
                    throw newError(OcspError.RESPONSE_EXPIRED);
                }
                return;
            }
            // 605100 seconds is 7 days (604800) plus the 300-second skew.
            if (instant.getEpochSecond() - thisUpdate.getEpochSecond() > 605100L) {
                throw newError(OcspError.RESPONSE_EXPIRED);
            }
        }
    }
}
