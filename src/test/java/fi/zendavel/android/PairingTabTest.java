/*
 * Pairs a device from a scanned code, rejects a bad code typed by hand, and forgets the device.
 * After each step it checks both the screen and the pairing bridge's stored list. The scan goes
 * out as an activity-for-result intent whose answer carries the code in the SCAN_RESULT extra, and
 * the main looper is idled after each click so the composed screen catches up.
 */
package fi.zendavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.DeviceRecord;

/** The pairing tab pairs with the code scanned from the main screen through the pairing library, and forgets the device. */
@RunWith(RobolectricTestRunner.class)
public class PairingTabTest {

    @Test
    public void scannedCodePairsAndTheDeviceIsForgotten() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();

        assertTrue(activity.host.click("scanPairingCode"));
        // The scan request uses the scanner's action string; the reply returns the code as a
        // scanner would.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "482915"));
        ShadowLooper.idleMainLooper();
        // A scanned code opens the pairing screen directly, with no extra step.
        assertTrue(activity.host.testTags().contains("RappPairingScreen"));

        assertTrue(activity.host.click("pairingConfirm"));
        ShadowLooper.idleMainLooper();
        // Read straight from the bridge's store: exactly one device, whose 32-character hex id is
        // also shown on screen.
        List<DeviceRecord> devices = activity.pairingSession.bridge.loadPairedDevices();
        assertEquals(1, devices.size());
        String device = devices.get(0).hex;
        assertEquals(32, device.length());
        assertTrue(activity.host.texts().contains(device));

        // The code "12ab" fails: pairing_failed is shown and the stored list stays at one device.
        assertTrue(activity.host.setText("pairingCode", "12ab"));
        assertTrue(activity.host.click("pairingConfirm"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.texts().contains(activity.getString(unnamed.R.string.pairing_failed)));
        assertEquals(1, activity.pairingSession.bridge.loadPairedDevices().size());

        // Each device's button tag is "forget_" followed by its hex id.
        assertTrue(activity.host.click("forget_" + device));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.pairingSession.bridge.loadPairedDevices().isEmpty());
        assertFalse(activity.host.texts().contains(device));
        // Forgetting empties the paired list and the screen, yet the session_cache preferences
        // still hold a key named by the device id.
        assertTrue(activity.getSharedPreferences("session_cache", Context.MODE_PRIVATE).contains(device));
        controller.pause().stop().destroy();
    }
}
