/*
 * Keeps a process-wide six-digit PIN in static volatile fields, plus a concurrent map from trimmed
 * PIN to a time in milliseconds. recordPin gives a valid PIN a time five seconds ahead and may
 * clear the active PIN. storePin and storePinAt validate a PIN and make it active. getActivePin
 * returns the active PIN but clears it whenever isExpired is true for it. remainingSeconds turns a
 * PIN's stored time into whole seconds left. Entries whose time has passed are removed lazily by
 * isExpired and remainingSeconds.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class PinCache {
    /** Names the store; callers read it before they use the store. */
    public static final String KEY = "PinCache";
    public static volatile String activePin;
    public static volatile String lastPin;
    /**
     * Keys are trimmed PINs, and values are the millisecond time up to which isExpired reports
     * true for that key.
     */
    public static final ConcurrentHashMap expiries = new ConcurrentHashMap<>();

    public static byte[] activePinBytes() {
        String v0 = getActivePin();
        if (v0 == null) {
            return null;
        }
        return ListUtils.toPinData(v0).takePayload();
    }

    public static String getActivePin() {
        String v0 = PinCache.activePin;
        if (v0 == null) {
            return null;
        }
        // A read within five seconds of recordPin for the same PIN finds an entry still ahead of
        // now, so it clears the active PIN and returns null.
        if (isExpired(System.currentTimeMillis(), v0)) {
            PinCache.activePin = null;
            return null;
        }
        return v0;
    }

    public static boolean hasActivePin() {
        return getActivePin() != null;
    }

    /**
     * Returns true only while an entry exists and v is before its stored time. Example: with an
     * entry of 6000, v = 5999 gives true, while v = 6000 removes the entry and gives false, as
     * does a PIN with no entry.
     */
    public static boolean isExpired(long v, String pin) {
        String key = StringUtils.trim(pin.toString()).toString();
        ConcurrentHashMap map = PinCache.expiries;
        Long v5 = (Long) map.get(key);
        if (v5 != null) {
            if (v >= v5) {
                map.remove(key);
                return false;
            }
            return true;
        }
        return false;
    }

    public static void recordPin(String v) {
        long v13 = System.currentTimeMillis();
        // A non-null argument is trimmed; a null one falls back to the active PIN.
        String pin = null;
        if (v != null) {
            pin = StringUtils.trim(v.toString()).toString();
        }

        if (pin == null) {
            pin = PinCache.activePin;
        }

        // only a six-digit pin gets an expiry entry
        if (pin != null && pin.length() == 6) {
            boolean allDigits = true;
            for (int i = 0; i < pin.length(); ++i) {
                char ch = pin.charAt(i);
                if (ch < 48 || ch >= 58) {
                    allDigits = false;
                    break;
                }
            }
            if (allDigits) {
                // Example: a call at 1000 ms stores 6000 for the PIN and records it as lastPin.
                PinCache.expiries.put(pin, 5000L + v13);
                PinCache.lastPin = pin;
            }
        }

        String v14 = PinCache.activePin;
        // The active PIN survives unless it equals pin (two nulls count as equal) or isExpired is
        // true for it at v13; in either case it is cleared.
        if (!ObjectUtils.areEqual(pin, v14) && (v14 == null || !isExpired(v13, v14))) {
            return;
        }

        PinCache.activePin = null;
    }

    public static int remainingSeconds(CharSequence sequence) {
        long v0 = System.currentTimeMillis();
        String key = StringUtils.trim(sequence.toString()).toString();
        ConcurrentHashMap map = PinCache.expiries;
        Long v2 = (Long) map.get(key);
        if (v2 != null) {
            long v2_1 = v2 - v0;
            if (v2_1 > 0L) {
                // Rounds up to whole seconds: 1 ms left gives 1, 5000 gives 5, 5001 gives 6. An
                // entry with no time left is removed and 0 is returned.
                return (int) ((999L + v2_1) / 1000L);
            }
            map.remove(key);
        }
        return 0;
    }

    public static void storePinAt(long v, CharSequence sequence) {
        String pin = StringUtils.trim(sequence.toString()).toString();
        // Only exactly six characters from '0' (48) to '9' (57), after trimming, are accepted.
        // Anything else returns without a change.
        if (pin.length() != 6) {
            return;
        }

        int i = 0;
        while (i < pin.length()) {
            char ch = pin.charAt(i);
            if (ch < 48 || ch >= 58) {
                return;
            }
            ++i;
        }

        // A valid PIN is still not made active while isExpired is true for it at time v.
        if (!isExpired(v, pin)) {
            PinCache.activePin = pin;
        }
    }

    public static void storePin(CharSequence sequence) {
        storePinAt(System.currentTimeMillis(), sequence);
    }
}
