/*
 * Wraps an Android KeyEvent so that wrappers compare, hash and print by the wrapped event.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventWrapper {
    public KeyEvent keyEvent;

    public final boolean equals(Object obj) {
        KeyEvent nativeKeyEvent = this.keyEvent;
        if (obj instanceof KeyEventWrapper) {
            return ObjectUtils.equal(nativeKeyEvent, ((KeyEventWrapper) obj).keyEvent);
        }
        return false;
    }

    public final int hashCode() {
        // Requires keyEvent to be non-null.
        return keyEvent.hashCode();
    }

    public final String toString() {
        KeyEvent nativeKeyEvent = this.keyEvent;
        StringBuilder sb = new StringBuilder("KeyEvent(nativeKeyEvent=");
        sb.append(nativeKeyEvent);
        sb.append(")");
        return sb.toString();
    }
}
