/*
 * Probes a USB card reader on a worker thread and publishes the outcome on the controller's
 * handler. run keeps the controller's connection while it is open and otherwise calls open. It
 * then asks a CardSlotHandler, which checks the answer-to-reset with judgeAtr, for the slot
 * status. The handler task compares the controller's generation with the one captured at the
 * start, so only the latest check replaces the connection, updates the state and starts the
 * interrupt thread.
 */
package unnamed;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.Collections;

/**
 * Checks the selected USB reader off the handler thread: opens it when no connection is open,
 * asks the CCID slot whether a card is there and powers it up, then hands the resulting state to
 * the controller's handler, where a result for an older generation is dropped.
 */
public final class DeviceCheckTask implements Runnable {
    public final byte kind;
    public UsbCardReaderController controller;
    public int expectedGeneration;
    public UsbDevice device;

    public DeviceCheckTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        UsbCardReaderController controller = this.controller;
        CardConnection current = controller.connection;
        // A missing or closed connection, or one without a device connection, counts as absent;
        // opened also tells the handler task whether it owns the new connection.
        boolean opened = current == null || current.closed || current.deviceConnection == null;
        CardConnection connection = opened ? open(controller, device) : current;
        ReaderStatus status;
        CardPresence presence = null;
        if (connection == null) {
            // Presence stays null, as nothing is known about the card.
            status = ReaderStatus.READER_ERROR;
        } else {
            CcidTransceiver transceiver = new CcidTransceiver(new kotlin.Pair(connection.deviceConnection, connection.endpoints), 271);
            CardSlotHandler slot = new CardSlotHandler(DeviceCheckTask::judgeAtr, connection.sequence, false);
            switch (slot.getSlotStatus(transceiver, ExchangeLevel.SHORT_APDU)) {
                case READY:
                    presence = CardPresence.PRESENT;
                    // A card that answers still needs an access number until the connection holds
                    // a session.
                    status = connection.session != null ? ReaderStatus.READY : ReaderStatus.ACCESS_NUMBER_REQUIRED;
                    break;
                case NO_CARD:
                    presence = CardPresence.NOT_PRESENT;
                    status = ReaderStatus.NO_CARD;
                    break;
                case CARD_ERROR:
                    presence = CardPresence.PRESENT;
                    status = ReaderStatus.CARD_ERROR;
                    break;
                // Any other slot status counts as a reader fault.
                default:
                    status = ReaderStatus.READER_ERROR;
            }
        }
        ReaderState next = new ReaderState(status, presence, Collections.emptyList(), null, null, null);
        controller.handler.post(() -> {
            // A stopped controller or a newer check makes this result stale; only a connection
            // this task opened is closed, never the controller's own.
            if (!controller.running || controller.generation != expectedGeneration) {
                if (opened && connection != null) {
                    connection.close();
                }
                return;
            }
            if (opened) {
                // The old connection is closed before the new one takes its place.
                controller.closeConnection();
                controller.connection = connection;
            }
            controller.updateState(next);
            // Only a present card starts the interrupt thread, which receives this task's
            // generation.
            if (connection != null && next.presence == CardPresence.PRESENT) {
                controller.startInterruptThread(connection, device, expectedGeneration);
            }
        });
    }

    /**
     * Opens the device and claims its CCID interface with the bulk pair; null when that fails.
     */
    public static CardConnection open(UsbCardReaderController controller, UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            // USB_CLASS_CSCID is the smart card class, and the first such interface with both bulk
            // endpoints is the one used.
            if (usbInterface.getInterfaceClass() != UsbConstants.USB_CLASS_CSCID) {
                continue;
            }
            UsbEndpoints endpoints = new UsbEndpoints();
            // If several bulk endpoints share a direction, the last one listed wins.
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        endpoints.bulkIn = endpoint;
                    } else {
                        endpoints.bulkOut = endpoint;
                    }
                }
            }
            if (endpoints.bulkIn == null || endpoints.bulkOut == null) {
                continue;
            }
            UsbDeviceConnection deviceConnection;
            try {
                deviceConnection = controller.usbManager.openDevice(device);
            } catch (SecurityException e) {
                return null;
            }
            if (deviceConnection == null) {
                return null;
            }
            // Passing true lets the claim detach a kernel driver; if the claim fails, the opened
            // connection is closed so the handle is not left open.
            if (!deviceConnection.claimInterface(usbInterface, true)) {
                deviceConnection.close();
                return null;
            }
            CardConnection connection = new CardConnection();
            connection.deviceConnection = deviceConnection;
            connection.usbInterface = usbInterface;
            connection.endpoints = endpoints;
            // the native core takes the reader by the device's file descriptor
            connection.nativeHandle = deviceConnection.getFileDescriptor();
            return connection;
        }
        return null;
    }

    /**
     * Judges an answer-to-reset by its TS byte (0x3B direct, 0x3F inverse) and the protocol named
     * in TD1 (T=0 when absent).
     */
    public static Object judgeAtr(Object value) {
        byte[] atr = (byte[]) value;
        if (atr.length < 2 || (atr[0] != 0x3B && atr[0] != 0x3F)) {
            return AtrType.INVALID;
        }
        boolean inverse = atr[0] == 0x3F;
        int t0 = atr[1] & 0xFF;
        // Bits 4 to 6 of T0 flag TA1, TB1 and TC1, so index lands on TD1. Example: T0 0x95 has TA1
        // and TD1, giving index 3.
        int index = 2 + Integer.bitCount(t0 & 0x70);
        int protocol = 0;
        if ((t0 & 0x80) != 0) {
            if (index >= atr.length) {
                return AtrType.INVALID;
            }
            // The low nibble of TD1 names the protocol.
            protocol = atr[index] & 0x0F;
        }
        // Only T=1 gets its own results; every other protocol number is treated as T=0.
        if (protocol == 1) {
            return inverse ? AtrType.VALID_T1_INVERSE : AtrType.VALID_T1_DIRECT;
        }
        return inverse ? AtrType.VALID_T0_INVERSE : AtrType.VALID_T0_DIRECT;
    }
}
