/*
 * Holds the bulk-in and bulk-out endpoints of one interface.
 */
package unnamed;

import android.hardware.usb.UsbEndpoint;

/**
 * The bulk pair of a CCID interface.
 */
public final class UsbEndpoints {
    public UsbEndpoint bulkIn;
    public UsbEndpoint bulkOut;
}
