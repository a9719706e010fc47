/*
 * Reads a device's fields once, at construction, into a row for the reader list.
 */
package unnamed;

/** One attached reader as the reader list shows it. */
public final class ReaderInfo {
    public final int id;
    public final String name;
    public final String label;
    public final CardPresence presence;
    public final boolean selected;
    public final boolean active;

    public ReaderInfo(DeviceInfo device) {
        this.id = device.deviceId;
        this.name = device.name;
        this.label = device.cardLabel;
        this.presence = device.presence;
        this.selected = device.selected;
        // A reader counts as active only when it is both selected and permitted.
        this.active = device.selected && device.hasPermission;
    }
}
