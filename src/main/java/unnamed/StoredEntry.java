/*
 * Wraps one key of a SharedPreferences file for compare-then-write access. getValue fetches the
 * whole map and picks the key. clear and update compare that value with expected first and edit
 * only when it matches, returning false otherwise.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

/**
 * One entry of a SharedPreferences file. clear removes it and update writes a value, each only
 * when expected is null or equals the value stored now.
 */
public final class StoredEntry {
    public final SharedPreferences preferences;
    public final String name;

    public StoredEntry(SharedPreferences preferences, String name) {
        this.preferences = preferences;
        this.name = name;
    }

    public Object getValue() {
        return preferences.getAll().get(name);
    }

    /**
     * Synchronized on this object only, so another StoredEntry on the same file is not excluded
     * between the check and the write.
     */
    public synchronized boolean clear(Object expected) {
        // A null expected skips the check, so no call can demand that the entry be absent.
        if (expected != null && !Objects.equals(getValue(), expected)) {
            return false;
        }
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // getValue sees it right away.
        preferences.edit().remove(name).apply();
        return true;
    }

    public synchronized boolean update(Object expected, Object value) {
        if (expected != null && !Objects.equals(getValue(), expected)) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key, as clear does.
        if (value == null) {
            editor.remove(name);
        } else if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(name, (Long) value);
        } else {
            // Other types, Float included, are saved as toString text and read back as a String.
            editor.putString(name, value.toString());
        }
        editor.apply();
        return true;
    }
}
