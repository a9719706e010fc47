/*
 * Drives a running MainActivity through its composed host to check that each main-screen tab
 * finishes its job. Each test builds the activity with Robolectric and acts through the host
 * helpers (click, setText, bounds, texts, testTags) or through raw touch events sent to the decor
 * view. It idles the main looper after each step so that posted UI updates land. Background work
 * is awaited by polling: sleep 20 ms, idle, check again, at most 100 times. CoreNatives.card and
 * unnamed.PinCache.activePin are static and shared between tests, so tests set them before
 * building the activity and clear the PIN afterwards.
 */
package fi.zendavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.card.CoreNatives;
import stubs.card.IdCard;
import stubs.keystore.AndroidKeyStoreProvider;
import stubs.usb.CcidReaderStandIn;
import stubs.usb.ShadowCcidDeviceConnection;

/**
 * Tabs opened from the composed main screen start their jobs: diagnostics shows the report and copies it, verify
 * checks a file, card management changes PIN1 on the stand-in card in the USB reader, after its CAN.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenJobsTest {

    @Test
    public void diagnosticsTabShowsTheReport() throws Exception {
        // Installed before setup so the provider is in place when the activity starts.
        AndroidKeyStoreProvider.install();
        // A fresh IdCard per test, so a PIN changed by another test's card does not carry over.
        CoreNatives.card = new IdCard();
        // Static state set before the activity is built; it is cleared at the end of the test.
        unnamed.PinCache.activePin = "123456";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        // Baseline: the diagnostics screen is absent at start, so the later check proves the click
        // opened it.
        assertFalse(activity.host.testTags().contains("diagnosticsScreen"));
        // A card held to the phone, read with its CAN: the report tells its generation and signature algorithm.
        activity.nfcReaderController.getReaderModeCallback().onTagDiscovered(ReflectionHelpers.callStaticMethod(Tag.class,
                "createMockTag", ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {3}), ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 1L)));
        // Submitting an empty task and blocking on get waits until the executor reaches it, giving
        // the tag read handed to that executor time to run before the main looper publishes its
        // result.
        activity.nfcReaderController.getExecutor().submit(() -> { }).get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.host.click("showDiagnostics"));
        ShadowLooper.idleMainLooper();

        assertTrue(activity.host.testTags().contains("diagnosticsScreen"));
        // Built from the running package name, so the check follows whatever application id the
        // build uses.
        String packageLine = "Package: " + activity.getPackageName();
        assertTrue(activity.host.texts().stream().anyMatch(text -> text.contains(packageLine)));
        // Copy puts the whole report on the clipboard; the first item of the primary clip must
        // hold the package line and the card details gathered from the tag read above.
        assertTrue(activity.host.click("copyDiagnostics"));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        String report = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(report.contains(packageLine));
        assertTrue(report.contains("Generation: Older (PUK activation code, issued before 13.1.2026)"));
        assertTrue(report.contains("Signature Algorithm: SHA384withECDSA"));
        controller.pause().stop().destroy();
        // Cleared after teardown so later tests do not start with a cached PIN.
        unnamed.PinCache.activePin = null;
    }

    @Test
    public void tapOnCardManagementOpensItsTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        // Baseline: the management tab's button is absent until the tap below.
        assertFalse(activity.host.testTags().contains("managementChangePin1"));

        // a finger put down and lifted on the button, sent to the window as the screen would
        Rect box = activity.host.bounds("showCards");
        // bounds is relative to the host view; adding the host's position in the window gives
        // window coordinates, as the decor view expects. For example, a host at (0, 63) and a box
        // centre at (540, 200) give (540, 263).
        int[] origin = new int[2];
        activity.host.getLocationInWindow(origin);
        float x = origin[0] + box.exactCenterX();
        float y = origin[1] + box.exactCenterY();
        long time = SystemClock.uptimeMillis();
        // Same point, with up 60 ms after down: a tap, not a drag or a long press.
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0);
        // Both events must be consumed; going through the decor view exercises the real touch path
        // rather than host.click.
        assertTrue(activity.getWindow().getDecorView().dispatchTouchEvent(down));
        assertTrue(activity.getWindow().getDecorView().dispatchTouchEvent(up));
        ShadowLooper.idleMainLooper();

        assertTrue(activity.host.testTags().contains("managementChangePin1"));
        controller.pause().stop().destroy();
    }

    @Test
    public void verifyTabChecksThePickedFile() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        // A minimal PDF with a catalog and a trailer but no signature, written to the activity's
        // cache dir.
        File file = new File(activity.getCacheDir(), "plain.pdf");
        Files.write(file.toPath(), ("%PDF-1.4\n1 0 obj\n<< /Type /Catalog >>\nendobj\ntrailer\n<< /Root 1 0 R >>\n%%EOF\n")
                .getBytes(StandardCharsets.US_ASCII));

        assertTrue(activity.host.click("showVerify"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("verifyPick"));
        // The pick click starts OPEN_DOCUMENT for a result; the test answers with the file's Uri
        // as if the person had picked it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(Intent.ACTION_OPEN_DOCUMENT.equals(picker.getAction()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Resolved from resources, so the check follows the current locale's text.
        String unsigned = activity.getString(unnamed.R.string.document_unsigned);
        // The check runs in the background: up to 100 rounds of 20 ms, idling each time, then one
        // final assert so that a timeout fails clearly.
        for (int i = 0; i < 100 && !activity.host.texts().contains(unsigned); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.host.texts().contains(unsigned));
        controller.pause().stop().destroy();
    }

    /** The Change PIN 1 form's three fields measured alike, one under another; a drag up scrolls it to Submit (writes target/pin-form.png). */
    @Test
    @Config(shadows = ShadowCcidDeviceConnection.class)
    public void cardManagementChangesPin1() throws Exception {
        // A fresh card whose PIN1 is verified at the end of the test.
        CoreNatives.card = new IdCard();
        // Plugged in before setup, so the activity finds the reader when it starts and the CAN
        // dialog appears without a further step.
        new CcidReaderStandIn().plugInto(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class), true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Wait for the CAN dialog raised by the reader's card.
        for (int i = 0; i < 100 && !activity.host.testTags().contains("readerCanDialog"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // the reader's card asks for its access number: the CAN typed into the dialog makes it ready
        assertTrue(activity.host.setText("readerCanNumber", "123456"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("readerCanConfirm"));
        // isReady turns true only once the card has accepted the CAN in the background.
        for (int i = 0; i < 100 && !activity.readerController.isReady(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.readerController.isReady());

        assertTrue(activity.host.click("showCards"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.host.click("managementChangePin1"));
        ShadowLooper.idleMainLooper();
        // The new PIN 4321 is typed twice; it is the value the card is verified against at the
        // end.
        assertTrue(activity.host.setText("managementCurrentPin", "1234"));
        assertTrue(activity.host.setText("managementNewPin", "4321"));
        assertTrue(activity.host.setText("managementNewPinRepeat", "4321"));
        ShadowLooper.idleMainLooper();
        // Layout checks: current and new PIN have the same height, new sits no higher than
        // current's bottom, and Submit's bottom lies below the host's height, so it is off screen
        // before scrolling.
        Rect current = activity.host.bounds("managementCurrentPin");
        Rect repeat = activity.host.bounds("managementNewPinRepeat");
        assertEquals(current.height(), activity.host.bounds("managementNewPin").height());
        assertTrue(activity.host.bounds("managementNewPin").top >= current.bottom);
        Rect submit = activity.host.bounds("managementSubmit");
        assertTrue(submit.bottom > activity.host.getHeight());

        // a finger put down on the form and moved 200 px up: the form follows it past the touch slop (8 px)
        View window = activity.getWindow().getDecorView();
        // Converted to window coordinates the same way as in the tap test.
        int[] origin = new int[2];
        activity.host.getLocationInWindow(origin);
        float x = origin[0] + current.exactCenterX();
        float y = origin[1] + current.exactCenterY();
        long time = SystemClock.uptimeMillis();
        assertTrue(window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)));
        // Ten moves of 20 px each at 10 ms steps reach 200 px above the start; up ends there at
        // 120 ms.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * step, MotionEvent.ACTION_MOVE, x, y - 20 * step, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y - 200, 0));
        ShadowLooper.idleMainLooper();
        Rect moved = activity.host.bounds("managementSubmit");
        // Worked: 200 px dragged minus the 8 px slop used up before scrolling starts gives 192 px,
        // so Submit's top rises by exactly 192.
        assertEquals(submit.top - 192, moved.top);
        // After the scroll Submit lies fully inside the host, and the repeat field keeps its
        // height.
        assertTrue(moved.bottom <= activity.host.getHeight());
        assertEquals(repeat.height(), activity.host.bounds("managementNewPinRepeat").height());
        StartTest.writePng(window, new File("target/pin-form.png"));

        // a tap where Submit is drawn runs the change
        x = origin[0] + moved.exactCenterX();
        y = origin[1] + moved.exactCenterY();
        time = SystemClock.uptimeMillis();
        assertTrue(window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0)));
        assertTrue(window.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0)));
        String changed = activity.getString(unnamed.R.string.pin_changed);
        for (int i = 0; i < 100 && !activity.host.texts().contains(changed); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.host.texts().contains(changed));
        // A card-side check: verifying PIN1 with 4321 returns 0x9000, so the change reached the
        // card and not only the screen.
        assertEquals(0x9000, CoreNatives.card.verify(IdCard.PIN1, "4321".getBytes(StandardCharsets.US_ASCII)));
        controller.pause().stop().destroy();
        // Cleared so later tests start with no cached PIN.
        unnamed.PinCache.activePin = null;
    }
}
