/*
 * Tracks the blink by uptime. restart records the start time and turns blinking on, and
 * cursorAlpha derives full or zero alpha from the time elapsed.
 */
package unnamed;

import android.os.SystemClock;

/** A text cursor's blink: shown for half of each second from the last restart while blinking. */
public final class PaintState {
    public boolean blinking;
    public long startMillis = SystemClock.uptimeMillis();

    public void restart() {
        startMillis = SystemClock.uptimeMillis();
        blinking = true;
    }

    public float cursorAlpha() {
        if (!blinking) {
            return 0.0f;
        }
        // Example: 1730 ms after restart, 1730 % 1000 = 730 is at least 500, so alpha is 0; at
        // 2200 ms it is 1.
        return (SystemClock.uptimeMillis() - startMillis) % 1000 < 500 ? 1.0f : 0.0f;
    }
}
