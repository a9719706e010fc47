/*
 * Records a timestamp per key in a private SharedPreferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SessionCache {
    private final SharedPreferences preferences;

    public SessionCache(Context context) {
        this.preferences = context.getSharedPreferences("session_cache", Context.MODE_PRIVATE);
    }

    public void store(byte[] key, long timeMillis) {
        // Each byte becomes two lowercase hex digits, so the bytes 0x0A and 0xFF give the entry
        // name "0aff". The mask keeps negative bytes from sign-extending.
        StringBuilder hex = new StringBuilder(key.length * 2);
        for (byte b : key) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        // apply writes asynchronously, so the value may not be on disk when store returns.
        preferences.edit().putLong(hex.toString(), timeMillis).apply();
    }
}
