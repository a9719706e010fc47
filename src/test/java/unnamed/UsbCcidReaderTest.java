/*
 * Drives the CCID layer of the USB reader path under Robolectric. open claims the reader's
 * interface on a UsbManager connection and picks its bulk endpoints; every test must call it
 * first, since the connection and endpoints stay null until then. The tests then go through
 * CcidTransceiver and CardSlotHandler, through CardTransmitTask posting to the main looper, or
 * through raw bulk transfers. NextIdCounter is shared by the slot handler and the commands a test
 * builds, so sequence numbers keep rising across both.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.usb.CcidReaderStandIn;
import stubs.usb.ShadowCcidDeviceConnection;

/**
 * The CCID messages of the USB reader path, built and parsed by the app's classes, over the
 * UsbManager's connection to the stand-in reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCcidDeviceConnection.class)
public class UsbCcidReaderTest {
    /**
     * A fresh reader per test; tests set its fields before open to shape the card, or read them
     * afterwards to see what the app sent.
     */
    private final CcidReaderStandIn reader = new CcidReaderStandIn();
    private final NextIdCounter sequences = new NextIdCounter();
    private UsbDeviceConnection connection;
    private UsbEndpoint bulkIn;
    private UsbEndpoint bulkOut;

    private void open() {
        UsbManager usbManager = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        // true makes the device arrive with permission already granted, which hasPermission then
        // confirms.
        reader.plugInto(usbManager, true);
        UsbDevice device = usbManager.getDeviceList().values().iterator().next();
        assertTrue(usbManager.hasPermission(device));
        connection = usbManager.openDevice(device);
        UsbInterface ccid = device.getInterface(0);
        assertTrue(connection.claimInterface(ccid, true));
        // Bulk endpoints are sorted by direction and other types are skipped, so bulkIn or bulkOut
        // stays null if the interface lacks one.
        for (int i = 0; i < ccid.getEndpointCount(); i++) {
            UsbEndpoint endpoint = ccid.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    bulkIn = endpoint;
                } else {
                    bulkOut = endpoint;
                }
            }
        }
    }

    /** The app's transceiver over the UsbManager's connection, with the reader's message size. */
    private CcidTransceiver transceiver() {
        UsbEndpoints endpoints = new UsbEndpoints();
        endpoints.bulkIn = bulkIn;
        endpoints.bulkOut = bulkOut;
        return new CcidTransceiver(new kotlin.Pair(connection, endpoints), CcidReaderStandIn.MAX_MESSAGE_LENGTH);
    }

    /** The slot role of CardSlotHandler; the ATR is judged by its convention byte (TS). */
    private CardSlotHandler slot() {
        Transformer judge = atr -> ((byte[]) atr)[0] == 0x3F ? AtrType.VALID_T0_INVERSE : AtrType.VALID_T0_DIRECT;
        return new CardSlotHandler(judge, sequences, true);
    }

    @Test
    public void cardPoweredUpAndAnswering() throws Exception {
        open();
        CcidTransceiver transceiver = transceiver();
        // READY comes back only after the card has been powered, its ATR judged and its parameters
        // negotiated; the reader's fields below show what reached it.
        assertSame(CardReadiness.READY, slot().getSlotStatus(transceiver, ExchangeLevel.TPDU));
        assertTrue(reader.powered);
        // The ATR's TA1 was asked for by PPS and set with SetParameters.
        assertEquals(0x96, reader.cardFiDi);
        assertEquals((byte) 0x96, reader.parameters[0]);

        // The reader answers the next block with two time extensions first, so transmit has to
        // wait through them and still return the data block.
        reader.timeExtensions = 2;
        // Uses the same counter as the slot handler, so this sequence number follows the ones
        // spent while powering up.
        CcidCommand select = CcidCommands.buildTransferBlock(sequences.nextId(), new byte[] {0x00, (byte) 0xA4, 0x00, 0x0C});
        CcidDataBlock reply = (CcidDataBlock) ((TransmitSuccess) transceiver.transmit(select)).response;
        assertArrayEquals(new byte[] {(byte) 0x90, 0x00}, reply.payload);
    }

    @Test
    public void noCardInTheSlot() throws Exception {
        // Set before open, so the slot is empty from the start and NO_CARD comes back without the
        // card ever being powered.
        reader.cardInserted = false;
        open();
        assertSame(CardReadiness.NO_CARD, slot().getSlotStatus(transceiver(), ExchangeLevel.TPDU));
        assertFalse(reader.powered);
    }

    @Test
    public void apduOverTheCardConnectionPostedToItsCallback() {
        open();
        CardHolder holder = new CardHolder();
        holder.session.connection = new CardConnection();
        holder.session.connection.deviceConnection = connection;
        holder.session.connection.nativeHandle = connection.getFileDescriptor();
        TrustAnchorCache service = new TrustAnchorCache();
        // Only slot 0 passes this predicate. Its task posts a success with two response bytes and
        // keeps its command; the slot 1 task posts a CARD_UNAVAILABLE failure, and its command's
        // second byte ends up 0.
        service.primaryIssuerEncoded = (Transformer) slot -> (Integer) slot == 0;
        service.secondaryIssuerEncoded = holder;
        service.storageDir = new Handler(Looper.getMainLooper());
        Object[] results = new Object[2];
        for (int slot = 0; slot < 2; slot++) {
            int index = slot;
            CardTransmitTask task = new CardTransmitTask((byte) 0);
            task.owner = service;
            task.slotIndex = slot;
            task.command = new byte[] {0x00, (byte) 0xA4, 0x00, 0x0C};
            task.response = new byte[258];
            task.callback = result -> results[index] = result;
            task.run();
            // Results are delivered through the main-looper handler, so results is filled in only
            // after the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(slot == 0 ? 0xA4 : 0, task.command[1] & 0xFF);
            if (slot == 0) {
                assertEquals(new SuccessResult3(2), results[0]);
                assertArrayEquals(new byte[] {(byte) 0x90, 0x00}, Arrays.copyOf(task.response, 2));
            }
        }
        assertSame(FailureKind.CARD_UNAVAILABLE, ((Failure) results[1]).kind);
    }

    @Test(expected = CcidParseException.class)
    public void replyToAnotherSequenceIsRefused() throws Exception {
        open();
        // The reply answers the command sent with 7, but it is parsed against one that differs
        // only in 8. parseCcidResponse therefore throws the CcidParseException this test expects.
        CcidCommand sent = CcidCommands.createSlotCommand(101, 7, ResponseType.SLOT_STATUS);
        connection.bulkTransfer(bulkOut, sent.payload, sent.payload.length, 2000);
        byte[] buffer = new byte[64];
        int read = connection.bulkTransfer(bulkIn, buffer, buffer.length, 2000);
        ObjectUtils.parseCcidResponse(Arrays.copyOf(buffer, read), CcidCommands.createSlotCommand(101, 8, ResponseType.SLOT_STATUS));
    }
}
