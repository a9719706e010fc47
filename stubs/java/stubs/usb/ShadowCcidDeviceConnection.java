/*
 * Every connection routes to the one reader last plugged in, held in a shared static; with none
 * plugged in, transfers fail with -1 and descriptors are null.
 */
package stubs.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * Stands in for the kernel side of a UsbDeviceConnection to the CCID reader stand-in: Robolectric's
 * own shadow writes every bulk transfer to one pipe whatever the direction, so this shadow (given
 * to a test with @Config(shadows = ShadowCcidDeviceConnection.class)) sends bulk-out data to the
 * reader and reads bulk-in data from it, and interrupt-in data from the reader's interrupt
 * endpoint. Interfaces are claimed as Robolectric's shadow does. Each
 * connection has a file descriptor of its own, as the kernel gives one per opened device.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowCcidDeviceConnection extends ShadowUsbDeviceConnection {
    static CcidReaderStandIn reader;
    private static final AtomicInteger nextDescriptor = new AtomicInteger(40);
    private int descriptor;

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        CcidReaderStandIn target = reader;
        if (target == null) {
            return -1;
        }
        if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
            return target.interrupt(buffer, offset, length, timeout);
        }
        return endpoint.getDirection() == UsbConstants.USB_DIR_OUT
                ? target.write(buffer, offset, length) : target.read(buffer, offset, length);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    protected byte[] getRawDescriptors() {
        return reader == null ? null : reader.rawDescriptors();
    }

    @Implementation
    protected synchronized int getFileDescriptor() {
        if (descriptor == 0) {
            descriptor = nextDescriptor.getAndIncrement();
        }
        return descriptor;
    }
}
