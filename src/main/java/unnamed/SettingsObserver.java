/*
 * Runs one Action whenever the watched content reports a change.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/** Watches a settings entry and runs its action on every change. */
public final class SettingsObserver extends ContentObserver {
    public final Action onChange;

    public SettingsObserver(Handler handler, Action onChange) {
        super(handler);
        this.onChange = onChange;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Runs on every change, whether or not it was caused by this app; the handler given to the
        // constructor decides which thread delivers it.
        onChange.invoke();
    }
}
