/*
 * Drives MainActivity through a full sign-out and checks what it clears and what it keeps. It
 * first seeds every store the sign-out should empty: a remembered PIN, the cached active PIN,
 * stored CAN entries, a saved card identifier, a paired device and kept credentials. It taps a
 * mock NFC tag so the card is ready, then clicks the identity row's sign-out button. The
 * assertions check that each of those stores is emptied while the session cache entry for the
 * paired device stays, and that a second tap falls back to asking for the CAN. The tap helper
 * calls the reader-mode callback directly and then waits for the reader executor and the main
 * looper, so each assertion sees settled state.
 */
package fi.zendavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.keystore.AndroidKeyStoreProvider;
import unnamed.NfcReaderState;
import unnamed.PinCache;
import unnamed.ReaderEvent;

/**
 * The identity row's sign-out (SignOutTask) clears the remembered PIN, the kept CAN and the pairings; the next tap of
 * the card asks for its CAN.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void signOutFromTheScreenClearsPinCanAndPairings() throws Exception {
        Context application = RuntimeEnvironment.getApplication();
        // The NFC feature and an enabled adapter are set before the activity is built, so that
        // setup already sees an NFC-capable device.
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(application)).setEnabled(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        // A PIN remembered from the PIN entry: the identity row offers the sign-out.
        activity.pinStore.storeBytes("1234".getBytes(StandardCharsets.UTF_8));
        // PinCache.activePin is static and outlives the activity, so the test must see the
        // sign-out set it back to null itself.
        PinCache.activePin = "123456";
        // The keystore provider and the card are installed before setup, because the activity may
        // reach both while it starts.
        AndroidKeyStoreProvider.install();
        CoreNatives.card = new IdCard();
        controller.setup();
        ShadowLooper.idleMainLooper();
        // A card held to the phone is read with the kept CAN.
        tap(activity);
        assertEquals(ReaderEvent.CARD_READY, ((NfcReaderState) activity.nfcState.getValue()).event);
        SharedPreferences nfc = activity.getSharedPreferences("nfc", Context.MODE_PRIVATE);
        // The CAN entries are written after the first tap, so they are present when the sign-out
        // runs; only can.ciphertext is checked afterwards.
        nfc.edit().putString("can.iv", "AAAA").putString("can.ciphertext", "BBBB").commit();
        activity.nfcReaderController.getSessionStore().saveCardIdentifier("010190-123A");
        activity.pairingSession.bridge.addPairedDevice("00112233445566778899aabbccddeeff");
        // The devices value is refreshed from the bridge so the screen's list and the stored
        // pairings agree before the sign-out empties both.
        activity.pairingSession.devices.setValue(activity.pairingSession.bridge.loadPairedDevices());
        SharedPreferences kept = activity.getSharedPreferences("credentials", Context.MODE_PRIVATE);
        kept.edit().putString("pin", "1234").putBoolean("signed_in", true).commit();

        // The assertion fails if the host reports that it could not click a view with this tag.
        assertTrue(activity.host.click("forgetCardIdentityButton"));
        ShadowLooper.idleMainLooper();

        assertNull(PinCache.activePin);
        assertNull(activity.pinStore.loadCredential());
        assertFalse(nfc.contains("can.ciphertext"));
        assertFalse(nfc.contains("card.id"));
        assertTrue(activity.pairingSession.bridge.loadPairedDevices().isEmpty());
        assertTrue(((java.util.List) activity.pairingSession.devices.getValue()).isEmpty());
        // The session_cache entry for the device key is expected to survive, even though the
        // pairing itself is removed.
        assertTrue(activity.getSharedPreferences("session_cache", Context.MODE_PRIVATE)
                .contains("00112233445566778899aabbccddeeff"));
        assertFalse(kept.contains("pin"));
        assertFalse(kept.getBoolean("signed_in", true));
        // The next tap asks for the CAN, as after a restart.
        tap(activity);
        assertEquals(ReaderEvent.CAN_REQUIRED, ((NfcReaderState) activity.nfcState.getValue()).event);
        assertTrue(activity.host.testTags().contains("readerCanDialog"));
        // Tears the activity down through its lifecycle so nothing it started keeps running into
        // the next test.
        controller.pause().stop().destroy();
    }

    /**
     * Builds a tag through Tag's hidden createMockTag factory by reflection: id bytes 1, 2, 3, 4,
     * one technology entry 3 with an empty extras bundle, and handle 1.
     */
    private static void tap(MainActivity activity) throws Exception {
        activity.nfcReaderController.getReaderModeCallback().onTagDiscovered(ReflectionHelpers.callStaticMethod(Tag.class,
                "createMockTag", ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {3}), ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 1L)));
        // Submitting an empty task and blocking on it gives the reader executor time to handle the
        // tag queued by the callback; idling the looper then delivers any results posted to the
        // main thread.
        activity.nfcReaderController.getExecutor().submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }
}
