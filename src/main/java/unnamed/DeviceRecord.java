/*
 * Immutable holder of one hex string, with no parsing or checks.
 */
package unnamed;

/**
 * One paired device as kept under "paired_devices": its key in hex.
 */
public final class DeviceRecord {
    public final String hex;

    public DeviceRecord(String hex) {
        this.hex = hex;
    }
}
