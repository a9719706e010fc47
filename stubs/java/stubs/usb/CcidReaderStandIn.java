/*
 * Answers each command as soon as it is written and queues the reply behind any requested time
 * extensions, so read only drains that queue; tests drive the slot through the public fields, and
 * interrupt reports a change by comparing cardInserted with what it last saw.
 */
package stubs.usb;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

import org.robolectric.Shadows;

import stubs.card.CoreNatives;
import stubs.card.IdCard;

/**
 * Stands in for a USB smart-card reader of the CCID class (one slot, TPDU level, T=0) with an ID
 * card in it (by default the card the native core stand-in plays, CoreNatives.card). Each
 * PC_to_RDR message written to the bulk-out endpoint is answered with the RDR_to_PC message(s)
 * that the bulk-in endpoint then hands back: slot status, power on with the reader's ATR, get/set
 * parameters, and XfrBlock carrying a PPS request or an APDU, which the card answers. Under
 * Robolectric, plugInto() puts the reader into the UsbManager and ShadowCcidDeviceConnection
 * routes UsbDeviceConnection.bulkTransfer here.
 */
public final class CcidReaderStandIn {
    /** T=0, direct convention, TA1 = 0x96 (Fi 512, Di 32), two historical bytes. */
    public static final byte[] ATR = {0x3B, 0x12, (byte) 0x96, (byte) 0x80, 0x01};
    public static final int MAX_MESSAGE_LENGTH = 271;

    public final UsbDevice device;
    /**
     * Clearing this leaves powered as it was, so a card put back reads as powered and takes APDUs
     * with no new power-on, whereas a real reader cuts a card's power when it is removed.
     */
    public boolean cardInserted = true;
    public boolean powered;
    /** bmFindexDindex, bmTCCKST0, bGuardTimeT0, bWaitingIntegerT0, bClockStop: the reader's T=0 parameters. */
    public final byte[] parameters = {0x11, 0x00, 0x00, 0x0A, 0x00};
    /** Fi/Di the card agreed to in its last PPS exchange. */
    public int cardFiDi = 0x11;
    /** Test switch: how many time extensions precede the reply to the next command. */
    public int timeExtensions;
    /** The card in the slot. */
    public IdCard card = CoreNatives.card;
    private final ArrayDeque<byte[]> replies = new ArrayDeque<>();
    /** Whether a card was in the slot when the interrupt endpoint was last read; null before the first read. */
    private Boolean reportedInsertion;

    public CcidReaderStandIn() {
        UsbInterface ccid = new UsbInterface(0, 0, "CCID", 0x0B, 0, 0);
        ccid.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 10)});
        UsbConfiguration configuration = new UsbConfiguration(1, "CCID", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[] {ccid});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1209, 0x0CC1, 0, 0, 0, "Stand-in",
                "CCID Reader", "1.00", new UsbConfiguration[] {configuration}, "0001",
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        // Gives the serial to any package, whereas on Android 10 and later the
                        // system's reader throws SecurityException when the calling package lacks
                        // permission for the device.
                        return "0001";
                    }
                });
    }

    /** Attaches the reader to Robolectric's UsbManager, with or without the app's permission. */
    public void plugInto(UsbManager usbManager, boolean permitted) {
        Shadows.shadowOf(usbManager).addOrUpdateUsbDevice(device, permitted);
        ShadowCcidDeviceConnection.reader = this;
    }

    /** Bulk out: one PC_to_RDR message. */
    public synchronized int write(byte[] buffer, int offset, int length) {
        byte[] message = Arrays.copyOfRange(buffer, offset, offset + length);
        byte[] reply = answer(message);
        for (; timeExtensions > 0; timeExtensions--) {
            replies.add(header(reply[0] & 0xFF, message, 0x80 | iccStatus(), 1, 0, 0));
        }
        replies.add(reply);
        return length;
    }

    /** Bulk in: the next RDR_to_PC message, or -1 (a timeout) when none is pending. */
    public synchronized int read(byte[] buffer, int offset, int length) {
        byte[] reply = replies.poll();
        if (reply == null || reply.length > length) {
            // Fails at once when nothing is queued, whereas a real bulk-in transfer waits up to
            // its timeout for data.
            return -1;
        }
        System.arraycopy(reply, 0, buffer, offset, reply.length);
        return reply.length;
    }

    /**
     * Interrupt in: RDR_to_PC_NotifySlotChange (slot 0 state and changed bits) once the card has
     * been inserted or removed since the last read; otherwise nothing comes within the timeout (-1).
     */
    public int interrupt(byte[] buffer, int offset, int length, int timeout) {
        synchronized (this) {
            boolean inserted = cardInserted;
            if (reportedInsertion != null && reportedInsertion != inserted && length >= 2) {
                reportedInsertion = inserted;
                buffer[offset] = 0x50;
                buffer[offset + 1] = (byte) ((inserted ? 1 : 0) | 2);
                return 2;
            }
            reportedInsertion = inserted;
        }
        try {
            // Waits at most 100 ms, and only 1 ms for a timeout of 0, whereas a real transfer
            // waits the full timeout and treats 0 as no limit.
            Thread.sleep(Math.max(1, Math.min(timeout, 100)));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return -1;
    }

    /** Device, configuration, interface, CCID class and endpoint descriptors, as the kernel reports them. */
    public byte[] rawDescriptors() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {18, 1, 0x10, 0x01, 0, 0, 0, 64, 0x09, 0x12, (byte) 0xC1, 0x0C, 0, 1, 1, 2, 3, 1});
        out.writeBytes(new byte[] {9, 2, 93, 0, 1, 1, 0, (byte) 0x80, 50});
        out.writeBytes(new byte[] {9, 4, 0, 0, 3, 0x0B, 0, 0, 0});
        byte[] ccid = new byte[54];
        ccid[0] = 54;
        ccid[1] = 0x21;
        ccid[2] = 0x10;
        ccid[3] = 0x01;
        ccid[5] = 0x07;
        putLe(ccid, 6, 0x01);
        putLe(ccid, 10, 4000);
        putLe(ccid, 14, 4000);
        putLe(ccid, 19, 9600);
        putLe(ccid, 23, 9600);
        putLe(ccid, 28, 254);
        putLe(ccid, 40, 0x00010018);
        putLe(ccid, 44, MAX_MESSAGE_LENGTH);
        ccid[52] = 1;
        out.writeBytes(ccid);
        out.writeBytes(new byte[] {7, 5, 0x01, 2, 64, 0, 0});
        out.writeBytes(new byte[] {7, 5, (byte) 0x82, 2, 64, 0, 0});
        out.writeBytes(new byte[] {7, 5, (byte) 0x83, 3, 8, 0, 10});
        return out.toByteArray();
    }

    private byte[] answer(byte[] message) {
        int type = message.length > 0 ? message[0] & 0xFF : 0;
        if (message.length < 10 || getLe(message, 1) != message.length - 10) {
            return header(0x81, message, 0x40 | iccStatus(), 1, 0, 0);
        }
        if (message[5] != 0) {
            return header(0x81, message, 0x40 | 2, 5, 0, 0);
        }
        byte[] data = Arrays.copyOfRange(message, 10, message.length);
        switch (type) {
            case 0x65:
                return header(0x81, message, iccStatus(), 0, powered ? 0 : 1, 0);
            case 0x62:
                if (!cardInserted) {
                    return header(0x80, message, 0x40 | 2, 0xFE, 0, 0);
                }
                powered = true;
                cardFiDi = 0x11;
                return withData(header(0x80, message, 0, 0, 0, ATR.length), ATR);
            case 0x63:
                powered = false;
                return header(0x81, message, iccStatus(), 0, 1, 0);
            case 0x6C:
                return parametersReply(message);
            case 0x61:
                if (message[7] != 0 || data.length != 5) {
                    return header(0x82, message, 0x40 | iccStatus(), data.length != 5 ? 1 : 7, 0, 0);
                }
                if (cardInserted) {
                    System.arraycopy(data, 0, parameters, 0, 5);
                }
                return parametersReply(message);
            case 0x6F:
                if (!cardInserted || !powered) {
                    return header(0x80, message, 0x40 | iccStatus(), 0xFE, 0, 0);
                }
                byte[] response = data.length > 0 && (data[0] & 0xFF) == 0xFF ? pps(data) : card.transmit(data);
                return withData(header(0x80, message, 0, 0, 0, response.length), response);
            default:
                return header(0x81, message, 0x40 | iccStatus(), 0, 0, 0);
        }
    }

    private byte[] parametersReply(byte[] message) {
        if (!cardInserted) {
            return header(0x82, message, 0x40 | 2, 0xFE, 0, 0);
        }
        return withData(header(0x82, message, iccStatus(), 0, 0, 5), parameters);
    }

    /** The card accepts a PPS1 up to its TA1 and echoes the request; otherwise it keeps the default rate. */
    private byte[] pps(byte[] request) {
        int check = 0;
        for (byte b : request) {
            check ^= b & 0xFF;
        }
        boolean withPps1 = request.length == 4 && (request[1] & 0x10) != 0;
        if (check == 0 && withPps1 && (request[2] & 0x0F) <= (ATR[2] & 0x0F) && (request[2] & 0xF0) <= (ATR[2] & 0xF0)) {
            cardFiDi = request[2] & 0xFF;
            return request.clone();
        }
        cardFiDi = 0x11;
        return new byte[] {(byte) 0xFF, 0x00, (byte) 0xFF};
    }

    private int iccStatus() {
        return !cardInserted ? 2 : powered ? 0 : 1;
    }

    private static byte[] header(int type, byte[] command, int status, int error, int specific, int length) {
        byte[] reply = new byte[10 + length];
        reply[0] = (byte) type;
        putLe(reply, 1, length);
        reply[6] = command.length > 6 ? command[6] : 0;
        reply[7] = (byte) status;
        reply[8] = (byte) error;
        reply[9] = (byte) specific;
        return reply;
    }

    private static byte[] withData(byte[] reply, byte[] data) {
        System.arraycopy(data, 0, reply, 10, data.length);
        return reply;
    }

    private static void putLe(byte[] bytes, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[offset + i] = (byte) (value >>> i * 8);
        }
    }

    private static long getLe(byte[] bytes, int offset) {
        long value = 0;
        for (int i = 3; i >= 0; i--) {
            value = value << 8 | bytes[offset + i] & 0xFF;
        }
        return value;
    }
}
