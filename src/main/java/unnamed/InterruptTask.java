/*
 * Finds an interrupt IN endpoint on the connection's USB interface and polls it with one-second
 * transfers in a loop. It calls the connection's interrupt listener on each slot-change message
 * and stops when the connection closes, goes null, throws SecurityException or the thread is
 * interrupted.
 */
package unnamed;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

/**
 * Kind 7 watches a CCID reader's interrupt endpoint until the connection closes or the thread is
 * interrupted, and reports each RDR_to_PC_NotifySlotChange (0x50) to the connection's listener.
 */
public final class InterruptTask {
    public final byte kind;
    public CardConnection connection;

    public InterruptTask(byte kind) {
        this.kind = kind;
    }

    public void execute() {
        CardConnection connection = this.connection;
        UsbInterface usbInterface = connection.usbInterface;
        // Without an interface there is nothing to watch, and the task ends at once.
        if (usbInterface == null) {
            return;
        }
        UsbEndpoint endpoint = null;
        // The loop does not stop at the first match, so with several interrupt IN endpoints the
        // last one is used.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint candidate = usbInterface.getEndpoint(i);
            if (candidate.getType() == UsbConstants.USB_ENDPOINT_XFER_INT && candidate.getDirection() == UsbConstants.USB_DIR_IN) {
                endpoint = candidate;
            }
        }
        if (endpoint == null) {
            return;
        }
        // The buffer holds at least two bytes even when the endpoint reports a smaller packet
        // size.
        byte[] buffer = new byte[Math.max(endpoint.getMaxPacketSize(), 2)];
        // closed and the interrupt flag are checked once per pass, so with the 1000 ms timeout a
        // close is noticed within about a second.
        while (!connection.closed && !Thread.currentThread().isInterrupted()) {
            // The connection is read again on every pass, and the task ends once it is null.
            UsbDeviceConnection device = connection.deviceConnection;
            if (device == null) {
                return;
            }
            int read;
            try {
                // A timeout or failure returns a negative count, which the check below ignores, so
                // polling continues.
                read = device.bulkTransfer(endpoint, buffer, buffer.length, 1000);
            } catch (SecurityException e) {
                return;
            }
            // Only the first byte is checked, and a read of zero or fewer bytes reports nothing.
            if (read > 0 && buffer[0] == 0x50) {
                Runnable listener = connection.interruptListener;
                if (listener != null) {
                    listener.run();
                }
            }
        }
    }
}
