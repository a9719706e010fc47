package fi.zendavel.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PinCache;

/** The identity row's sign-out (SignOutTask) clears the remembered PIN, the kept CAN and the pairings. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void signOutFromTheScreenClearsPinCanAndPairings() {
        Context application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(application)).setEnabled(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        // A PIN remembered from the PIN entry: the identity row offers the sign-out.
        activity.pinStore.storeBytes("1234".getBytes(StandardCharsets.UTF_8));
        PinCache.activePin = "1234";
        controller.setup();
        ShadowLooper.idleMainLooper();
        SharedPreferences nfc = activity.getSharedPreferences("nfc", Context.MODE_PRIVATE);
        nfc.edit().putString("can.iv", "AAAA").putString("can.ciphertext", "BBBB").commit();
        activity.nfcReaderController.getSessionStore().saveCardIdentifier("010190-123A");
        activity.pairingSession.bridge.addPairedDevice("00112233445566778899aabbccddeeff");
        activity.pairingSession.devices.setValue(activity.pairingSession.bridge.loadPairedDevices());
        SharedPreferences kept = activity.getSharedPreferences("credentials", Context.MODE_PRIVATE);
        kept.edit().putString("pin", "1234").putBoolean("signed_in", true).commit();

        assertTrue(activity.host.click("forgetCardIdentityButton"));
        ShadowLooper.idleMainLooper();

        assertNull(PinCache.activePin);
        assertNull(activity.pinStore.loadCredential());
        assertFalse(nfc.contains("can.ciphertext"));
        assertFalse(nfc.contains("card.id"));
        assertTrue(activity.pairingSession.bridge.loadPairedDevices().isEmpty());
        assertTrue(((java.util.List) activity.pairingSession.devices.getValue()).isEmpty());
        assertTrue(activity.getSharedPreferences("session_cache", Context.MODE_PRIVATE)
                .contains("00112233445566778899aabbccddeeff"));
        assertFalse(kept.contains("pin"));
        assertFalse(kept.getBoolean("signed_in", true));
        controller.pause().stop().destroy();
    }
}
