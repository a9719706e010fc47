package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.usb.CcidReaderStandIn;
import stubs.usb.ShadowCcidDeviceConnection;

/**
 * The USB reader controller finds the CCID reader in the UsbManager, opens it (the connection gets its native-core
 * handle), powers the card up and waits for the card's access number; a wrong one is refused, the right one makes
 * the reader ready; PIN2 is verified and the message signed over the connection. The card's session opened after
 * its access number stays with the connection: the card taken out and put back is ready again without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCcidDeviceConnection.class)
public class UsbReaderControllerTest {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private UsbCardReaderController controller;

    @After
    public void stop() {
        // the reader's interrupt thread outlives the test otherwise and answers the next test's reader
        if (controller != null) {
            controller.running = false;
            controller.closeConnection();
        }
        executor.shutdownNow();
    }

    @Test
    public void readerFoundAndCardAwaitsAccessNumber() throws Exception {
        stubs.card.CoreNatives.card = new stubs.card.IdCard();
        controller = openReader(executor);
        assertEquals(ReaderStatus.ACCESS_NUMBER_REQUIRED, controller.state.status);
        assertEquals(CardPresence.PRESENT, controller.state.presence);
        DeviceInfo reader = controller.state.devices.get(0);
        assertTrue(reader.selected && reader.hasPermission);
        assertTrue(controller.connection.deviceConnection != null);
        assertTrue(controller.connection.nativeHandle != 0);

        controller.sendCommand(ListUtils.toPinData("654321"), null);
        awaitStatus(controller, ReaderStatus.WRONG_ACCESS_NUMBER);
        assertEquals(2, stubs.card.CoreNatives.card.triesLeft(stubs.card.IdCard.CAN));
        controller.sendCommand(ListUtils.toPinData("123456"), null);
        awaitStatus(controller, ReaderStatus.READY);
        assertTrue(controller.isReady());

        VerifyPinContinuation sign = new VerifyPinContinuation((byte) 1);
        sign.config = CoreConfig.ECC_P384;
        sign.pinSession = new PinSession();
        sign.pinSession.pin = "123456".getBytes();
        byte[] message = "document".getBytes();
        QualifiedCertificate certificate = new QualifiedCertificate(KeyProfile.ECDSA_P384, stubs.card.CoreNatives.card.signCertificate);
        SuccessResult signed = (SuccessResult) sign.invoke(controller.connection, certificate, message);
        assertTrue(Asn1Prefixes.verifySignature(certificate, message, signed.data));
    }

    @Test
    public void reinsertedCardIsReadyWithItsSession() throws Exception {
        stubs.card.CoreNatives.card = new stubs.card.IdCard();
        CcidReaderStandIn reader = new CcidReaderStandIn();
        controller = openReader(executor, reader);
        controller.sendCommand(ListUtils.toPinData("123456"), null);
        awaitStatus(controller, ReaderStatus.READY);
        SessionMaterial session = (SessionMaterial) controller.connection.session;
        assertTrue(session.source != null && !session.closed);

        synchronized (reader) {
            reader.cardInserted = false;
        }
        awaitStatus(controller, ReaderStatus.NO_CARD);
        synchronized (reader) {
            reader.cardInserted = true;
        }
        awaitStatus(controller, ReaderStatus.READY);
        assertTrue(controller.connection.session == session);
    }

    static UsbCardReaderController openReader(ExecutorService executor) throws InterruptedException {
        return openReader(executor, new CcidReaderStandIn());
    }

    /**
     * A running USB reader controller over the CCID reader stand-in (with CoreNatives.card in it), after it has
     * opened the reader and powered the card up.
     */
    static UsbCardReaderController openReader(ExecutorService executor, CcidReaderStandIn reader) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        UsbManager usbManager = context.getSystemService(UsbManager.class);
        reader.plugInto(usbManager, true);
        UsbCardReaderController controller = new UsbCardReaderController();
        controller.context = context;
        controller.usbManager = usbManager;
        controller.permissionAction = context.getPackageName() + ".USB_PERMISSION";
        controller.handler = new Handler(Looper.getMainLooper());
        controller.executor = executor;
        UsbPermissionTask poll = new UsbPermissionTask((byte) 2);
        poll.controller = controller;
        controller.pollRunnable = poll;
        controller.running = true;
        controller.refreshDevices();
        awaitStatus(controller, ReaderStatus.ACCESS_NUMBER_REQUIRED);
        return controller;
    }

    static void awaitStatus(UsbCardReaderController controller, ReaderStatus status) throws InterruptedException {
        for (int i = 0; i < 100 && controller.state.status != status; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(status, controller.state.status);
    }
}
