/*
 * Builds UsbCardReaderController either by hand in openReader or through the activity, which
 * supplies its own. openReader wires in the context, UsbManager, a main-looper handler, the
 * executor and a UsbPermissionTask before calling refreshDevices. Work happens on the executor and
 * the main looper, so each step waits in awaitStatus, which polls controller.state.status. The
 * card in stubs.card.CoreNatives and PinCache.activePin are static and shared across tests, so
 * tests reset them before use. The After method stops the controller and the executor whatever the
 * outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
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
    /**
     * A single thread runs submitted jobs one at a time in order; shutdownNow in stop interrupts
     * whatever is still running.
     */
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
        // The only reader is both selected and already permitted, because openReader plugs it in
        // with true.
        assertTrue(reader.selected && reader.hasPermission);
        assertTrue(controller.connection.deviceConnection != null);
        assertTrue(controller.connection.nativeHandle != 0);

        // A wrong access number costs a try, leaving the card's CAN with 2, and the status becomes
        // WRONG_ACCESS_NUMBER instead of READY.
        controller.sendCommand(ListUtils.toPinData("654321"), null);
        awaitStatus(controller, ReaderStatus.WRONG_ACCESS_NUMBER);
        assertEquals(2, stubs.card.CoreNatives.card.triesLeft(stubs.card.IdCard.CAN));
        controller.sendCommand(ListUtils.toPinData("123456"), null);
        awaitStatus(controller, ReaderStatus.READY);
        assertTrue(controller.isReady());

        // Signs straight over controller.connection with the PIN from the PinSession;
        // Asn1Prefixes.verifySignature then checks the result against the card's P-384 signing
        // certificate.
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
        // Kept so that the reinsertion below can be compared by reference.
        SessionMaterial session = (SessionMaterial) controller.connection.session;
        assertTrue(session.source != null && !session.closed);

        // Changed under the reader's monitor, since the controller reads the reader from its own
        // threads while the test thread changes it.
        synchronized (reader) {
            reader.cardInserted = false;
        }
        awaitStatus(controller, ReaderStatus.NO_CARD);
        synchronized (reader) {
            reader.cardInserted = true;
        }
        awaitStatus(controller, ReaderStatus.READY);
        // The same instance, not an equal one: the reinserted card reuses the session instead of
        // asking for the access number again.
        assertTrue(controller.connection.session == session);
    }

    /**
     * Through MainActivity: a reader plugged in asks for permission, the system's answer opens it; a wrong CAN brings
     * the dialog back with its hint, the right one makes the card ready; the reader pulled out is gone; a card that
     * needs activation shows the activation notice.
     */
    @Test
    public void readerJobFromMainActivity() throws Exception {
        stubs.card.CoreNatives.card = new stubs.card.IdCard();
        // Cleared so a CAN kept by an earlier test cannot skip the access-number step.
        PinCache.activePin = null;
        Context context = RuntimeEnvironment.getApplication();
        UsbManager usbManager = context.getSystemService(UsbManager.class);
        ActivityController<fi.zendavel.android.MainActivity> activityController =
                Robolectric.buildActivity(fi.zendavel.android.MainActivity.class).setup();
        fi.zendavel.android.MainActivity activity = activityController.get();
        controller = activity.readerController;
        CcidReaderStandIn reader = new CcidReaderStandIn();
        // false makes the reader arrive without permission, so the controller has to ask for it.
        reader.plugInto(usbManager, false);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, reader.device));
        awaitStatus(controller, ReaderStatus.PERMISSION_REQUIRED);
        // FLAG_NO_CREATE looks up the PendingIntent the controller already made for its permission
        // request instead of creating one; the action, package and request code must match it, or
        // null comes back. Sending it reaches the controller's receiver as the system's answer
        // would.
        PendingIntent answer = PendingIntent.getBroadcast(context, 21062, new Intent(controller.getPermissionAction())
                .setPackage(context.getPackageName()), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // The permission is granted in the UsbManager before the answer is sent, so the controller
        // can open the device when it handles the answer.
        reader.plugInto(usbManager, true);
        answer.send(context, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, reader.device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        awaitStatus(controller, ReaderStatus.ACCESS_NUMBER_REQUIRED);

        assertTrue(activity.host.setText("readerCanNumber", "654321"));
        // Idling lets the entered text reach the UI before the confirm click reads it.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        awaitStatus(controller, ReaderStatus.WRONG_ACCESS_NUMBER);
        assertTrue(activity.host.testTags().contains("readerCanDialog"));
        assertTrue(activity.host.texts().contains(activity.getString(R.string.default_error_message)));
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        awaitStatus(controller, ReaderStatus.READY);
        String identity = activity.getString(R.string.identity_placeholder);
        assertTrue(activity.host.texts().contains(identity));

        // Removed from the UsbManager before the detach broadcast, so a device refresh no longer
        // finds it.
        Shadows.shadowOf(usbManager).removeUsbDevice(reader.device);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, reader.device));
        awaitStatus(controller, ReaderStatus.NOT_CONNECTED);
        assertFalse(activity.host.texts().contains(identity));

        stubs.card.IdCard card = new stubs.card.IdCard();
        card.activationRequired = true;
        stubs.card.CoreNatives.card = card;
        // another card, whose CAN is not kept
        PinCache.activePin = null;
        CcidReaderStandIn another = new CcidReaderStandIn();
        another.plugInto(usbManager, true);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, another.device));
        awaitStatus(controller, ReaderStatus.ACCESS_NUMBER_REQUIRED);
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        awaitStatus(controller, ReaderStatus.ACTIVATION_REQUIRED);
        assertTrue(activity.host.testTags().contains("activateCard"));
        // controller is the activity's own, so stop closes it after the activity is destroyed.
        activityController.pause().stop().destroy();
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
        // Everything the controller needs is set before refreshDevices starts finding and opening
        // the reader. The helper returns only once the card asks for its access number.
        controller.refreshDevices();
        awaitStatus(controller, ReaderStatus.ACCESS_NUMBER_REQUIRED);
        return controller;
    }

    /**
     * Polls up to 100 times, 20 ms apart (about two seconds), idling the main looper each time so
     * posted work runs. If the wanted status never comes, assertEquals fails with the last status
     * seen.
     */
    static void awaitStatus(UsbCardReaderController controller, ReaderStatus status) throws InterruptedException {
        for (int i = 0; i < 100 && controller.state.status != status; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(status, controller.state.status);
    }
}
