package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keys of devices taken off the paired list (forgotten, or at sign-out), each with the time it was
 * recorded, kept in the app's "device_store" preferences.
 */
public final class DeviceStore {
    public final SharedPreferences preferences;

    public DeviceStore(Context context) {
        this.preferences = context.getSharedPreferences("device_store", Context.MODE_PRIVATE);
    }

    public final void store(byte[] key, long time) {
        StringBuilder hex = new StringBuilder(key.length * 2);
        for (byte b : key) {
            hex.append(String.format("%02x", b & 0xff));
        }
        this.preferences.edit().putLong(hex.toString(), time).apply();
    }
}
