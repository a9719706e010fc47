package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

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
    private final CcidReaderStandIn reader = new CcidReaderStandIn();
    private final NextIdCounter sequences = new NextIdCounter();
    private UsbDeviceConnection connection;
    private UsbEndpoint bulkIn;
    private UsbEndpoint bulkOut;

    private void open() {
        UsbManager usbManager = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        reader.plugInto(usbManager, true);
        UsbDevice device = usbManager.getDeviceList().values().iterator().next();
        assertTrue(usbManager.hasPermission(device));
        connection = usbManager.openDevice(device);
        UsbInterface ccid = device.getInterface(0);
        assertTrue(connection.claimInterface(ccid, true));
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

    /** One command out, replies read until one is not a time extension; counts the extensions. */
    private CcidResponse exchange(CcidCommand command, int[] extensions) throws CcidParseException {
        assertEquals(command.payload.length, connection.bulkTransfer(bulkOut, command.payload, command.payload.length, 2000));
        while (true) {
            byte[] buffer = new byte[CcidReaderStandIn.MAX_MESSAGE_LENGTH];
            int read = connection.bulkTransfer(bulkIn, buffer, buffer.length, 2000);
            assertTrue(read >= 10);
            CcidResponse response = ObjectUtils.parseCcidResponse(Arrays.copyOf(buffer, read), command);
            if (!(response instanceof CcidTimeExtension)) {
                command.close();
                return response;
            }
            extensions[0]++;
        }
    }

    @Test
    public void cardPoweredUpAndAnswering() throws Exception {
        open();
        int[] extensions = {0};
        CcidSlotStatus slot = (CcidSlotStatus) exchange(CcidCommands.createSlotCommand(101, sequences.nextId(), ResponseType.SLOT_STATUS), extensions);
        assertSame(IccStatus.INACTIVE, slot.cardStatus);

        CcidDataBlock atr = (CcidDataBlock) exchange(CcidCommands.createSlotCommand(98, sequences.nextId(), ResponseType.DATA_BLOCK), extensions);
        assertSame(IccStatus.ACTIVE, atr.cardStatus);
        assertSame(ChainParameter.COMPLETE, atr.chainParameter);
        assertTrue((atr.payload[1] & 0x10) != 0);
        int fiDi = atr.payload[2] & 0xFF;
        atr.close();
        assertEquals(0, atr.payload[2]);

        byte[] pps = {(byte) 0xFF, 0x10, (byte) fiDi, (byte) (fiDi ^ 0xEF)};
        CcidDataBlock ppsReply = (CcidDataBlock) exchange(CcidCommands.buildTransferBlock(sequences.nextId(), pps), extensions);
        assertArrayEquals(pps, ppsReply.payload);
        assertEquals(0x96, reader.cardFiDi);

        CcidParameters parameters = (CcidParameters) exchange(CcidCommands.createSlotCommand(108, sequences.nextId(), ResponseType.PARAMETERS), extensions);
        assertEquals(0, parameters.protocolNum);
        assertEquals(5, parameters.payload.length);

        reader.timeExtensions = 2;
        CcidDataBlock select = (CcidDataBlock) exchange(CcidCommands.buildTransferBlock(sequences.nextId(), new byte[] {0x00, (byte) 0xA4, 0x00, 0x0C}), extensions);
        assertArrayEquals(new byte[] {(byte) 0x90, 0x00}, select.payload);
        assertEquals(2, extensions[0]);
    }

    @Test
    public void noCardInTheSlot() throws Exception {
        reader.cardInserted = false;
        open();
        int[] extensions = {0};
        CcidSlotStatus slot = (CcidSlotStatus) exchange(CcidCommands.createSlotCommand(101, sequences.nextId(), ResponseType.SLOT_STATUS), extensions);
        assertSame(IccStatus.NOT_PRESENT, slot.cardStatus);
        SlotErrorResponse powerOn = (SlotErrorResponse) exchange(CcidCommands.createSlotCommand(98, sequences.nextId(), ResponseType.DATA_BLOCK), extensions);
        assertSame(IccStatus.NOT_PRESENT, powerOn.cardStatus);
    }

    @Test(expected = CcidParseException.class)
    public void replyToAnotherSequenceIsRefused() throws Exception {
        open();
        CcidCommand sent = CcidCommands.createSlotCommand(101, 7, ResponseType.SLOT_STATUS);
        connection.bulkTransfer(bulkOut, sent.payload, sent.payload.length, 2000);
        byte[] buffer = new byte[64];
        int read = connection.bulkTransfer(bulkIn, buffer, buffer.length, 2000);
        ObjectUtils.parseCcidResponse(Arrays.copyOf(buffer, read), CcidCommands.createSlotCommand(101, 8, ResponseType.SLOT_STATUS));
    }
}
