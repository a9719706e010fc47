/*
 * Reads and writes the set of paired-device hex strings kept in SharedPreferences.
 * loadPairedDevices returns them sorted, as DeviceRecords. add and remove each copy the stored
 * set, change the copy, and write it back only when the set actually changed.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The paired devices kept in preferences under "paired_devices", one hex entry per device.
 */
public final class PairedDeviceRegistry {
    public final SharedPreferences delegate;

    public PairedDeviceRegistry(SharedPreferences delegate) {
        this.delegate = delegate;
    }

    public final List<DeviceRecord> loadPairedDevices() {
        // Sorting gives a stable order, since a string set has none of its own; a missing key
        // yields an empty list.
        List<String> entries = new ArrayList<>(this.delegate.getStringSet("paired_devices", Collections.emptySet()));
        Collections.sort(entries);
        List<DeviceRecord> records = new ArrayList<>(entries.size());
        for (String hex : entries) {
            records.add(new DeviceRecord(hex));
        }
        return records;
    }

    public final void addPairedDevice(String hex) {
        // The set returned by getStringSet must not be modified, so a copy is edited and stored
        // instead. apply writes it asynchronously.
        Set<String> entries = new HashSet<>(this.delegate.getStringSet("paired_devices", Collections.emptySet()));
        // Adding a hex that is already present leaves the preferences untouched.
        if (entries.add(hex)) {
            this.delegate.edit().putStringSet("paired_devices", entries).apply();
        }
    }

    public final void removePairedDevice(String hex) {
        Set<String> entries = new HashSet<>(this.delegate.getStringSet("paired_devices", Collections.emptySet()));
        // Removing a hex that is not stored writes nothing.
        if (entries.remove(hex)) {
            this.delegate.edit().putStringSet("paired_devices", entries).apply();
        }
    }
}
